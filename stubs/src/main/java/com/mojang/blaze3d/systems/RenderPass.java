// Stand-in for Mojang's blaze3d RenderPass (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.systems;

import standin.client.FrameLog;

/** A pass drawing into a framebuffer of this size; a scissor it sets is recorded with the frame. */
public class RenderPass {
    private final int targetWidth;
    private final int targetHeight;

    public RenderPass(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public void enableScissor(int x, int y, int width, int height) {
        FrameLog.draw("scissor " + x + " " + y + " " + width + " " + height + " on " + targetWidth + "x" + targetHeight);
    }
}
