// Stand-in for Minecraft's KeyInput (a key event) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int comp_4797) {
}
