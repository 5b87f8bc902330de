// Stand-in for Mojang's blaze3d GpuTexture (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.textures;

public abstract class GpuTexture {
    private final int width;
    private final int height;
    private boolean closed;

    protected GpuTexture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth(int mipLevel) {
        return width >> mipLevel;
    }

    public int getHeight(int mipLevel) {
        return height >> mipLevel;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
