// Stand-in for Minecraft's Hand (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_1268 {
    field_5808, // main hand
    field_5810  // off hand
}
