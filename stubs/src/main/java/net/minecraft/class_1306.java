// Stand-in for Minecraft's Arm (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_1306 {
    field_6182, // left
    field_6183  // right
}
