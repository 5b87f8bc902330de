// Stand-in for Minecraft's Framebuffer: real GL colour and depth textures (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

public class class_276 {
    public int field_1482;
    public int field_1481;
    protected class_10868 colorAttachment;
    protected class_10868 depthAttachment;

    public class_276(int width, int height, boolean useDepth) {
        this.field_1482 = width;
        this.field_1481 = height;
        this.colorAttachment = new class_10868(width, height, false);
        this.depthAttachment = useDepth ? new class_10868(width, height, true) : null;
    }

    public GpuTexture method_30277() {
        return colorAttachment;
    }

    public GpuTexture method_30278() {
        return depthAttachment;
    }

    /** Frees the textures. */
    public void method_1238() {
        colorAttachment.close();
        if (depthAttachment != null) depthAttachment.close();
    }
}
