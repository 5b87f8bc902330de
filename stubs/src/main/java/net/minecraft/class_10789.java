// Stand-in for Minecraft's UniformType (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_10789 {
    field_60031 // uniform buffer
}
