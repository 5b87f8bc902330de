// Stand-in for Minecraft's MouseInput (a mouse button with its modifiers) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_11910(int comp_4801, int comp_4797) {
}
