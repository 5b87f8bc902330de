// Stand-in for Minecraft's FogRenderer (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class class_758 {
    /** The fog uniforms of one kind. */
    public GpuBufferSlice method_71109(class_4596 type) {
        return new GpuBufferSlice("fog_" + type.name(), 0L, 64L);
    }

    public enum class_4596 {
        field_60101, // no fog
        field_60102  // world fog
    }
}
