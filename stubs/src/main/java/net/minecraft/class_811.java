// Stand-in for Minecraft's ItemDisplayContext (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_811 {
    field_4320, // third person, right hand
    field_4323, // third person, left hand
    field_4317  // GUI
}
