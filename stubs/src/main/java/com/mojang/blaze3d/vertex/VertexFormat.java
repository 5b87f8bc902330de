// Stand-in for Mojang's blaze3d VertexFormat (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /** How vertices make shapes. */
    public enum class_5596 {
        field_27382 // quads
    }
}
