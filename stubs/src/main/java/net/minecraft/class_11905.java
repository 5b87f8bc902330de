// Stand-in for Minecraft's CharInput (a typed character) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_11905(int codepoint, int comp_4797) {
}
