// Stand-in for Minecraft's SkinTextures (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_8685(class_12079.class_10726 comp_1626, class_12079.class_10726 comp_1627, class_12079.class_10726 comp_1628,
                         class_7920 comp_1629, boolean comp_1630) {
}
