// Stand-in for Mojang's blaze3d CommandEncoder (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

public interface CommandEncoder {
    void clearColorAndDepthTextures(GpuTexture colorTexture, int clearColor, GpuTexture depthTexture, double clearDepth);
}
