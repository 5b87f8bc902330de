// Stand-in for Minecraft's EntityModelLayer (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_5601(String id) {
}
