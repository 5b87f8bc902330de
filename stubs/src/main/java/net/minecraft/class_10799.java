// Stand-in for Minecraft's RenderPipelines (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    public static final RenderPipeline field_56883 = RenderPipeline.named("gui_textured");
    public static final RenderPipeline field_56890 = RenderPipeline.named("crosshair");

    private class_10799() {
    }
}
