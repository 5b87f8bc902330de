// Stand-in for Minecraft's WorldSavePath (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}
