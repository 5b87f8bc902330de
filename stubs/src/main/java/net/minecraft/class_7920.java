// Stand-in for Minecraft's the player model type (wide or slim arms) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_7920 {
    field_41122, // slim
    field_41123  // wide
}
