// Stand-in for Minecraft's GameMode (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_1934 {
    field_9215, // survival
    field_9220, // creative
    field_9216, // adventure
    field_9219  // spectator
}
