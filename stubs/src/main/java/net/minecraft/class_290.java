// Stand-in for Minecraft's VertexFormats (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_290 {
    /** Position, texture and colour. */
    public static final class_290 field_1575 = new class_290();

    private class_290() {
    }
}
