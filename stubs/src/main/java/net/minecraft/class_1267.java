// Stand-in for Minecraft's Difficulty (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_1267 {
    field_5801, // peaceful
    field_5805, // easy
    field_5802, // normal
    field_5807  // hard
}
