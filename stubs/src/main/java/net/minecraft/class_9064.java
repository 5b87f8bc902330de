// Stand-in for Minecraft's EntityAttachmentType (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_9064 {
    field_47745 // the name tag
}
