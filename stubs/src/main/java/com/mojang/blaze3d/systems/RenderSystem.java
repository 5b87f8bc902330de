// Stand-in for Mojang's blaze3d RenderSystem (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.systems;

import net.minecraft.class_10865;

public final class RenderSystem {
    private static GpuDevice device;
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem() {
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    /** The GL device, made once the window's context exists. */
    public static GpuDevice getDevice() {
        if (device == null) device = new class_10865();
        return device;
    }
}
