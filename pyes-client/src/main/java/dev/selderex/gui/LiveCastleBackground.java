/*
 * Draws an animated full-screen background through a custom render pipeline, whose fragment shader
 * receives its per-frame parameters packed into the vertex color. Each draw eases a stored camera
 * offset toward the mouse, derives an animation frame and a segment count, packs these into one
 * int, and submits a single quad. The camera offset persists between calls, so the easing assumes
 * one call per rendered frame with the elapsed time as delta.
 */
package dev.selderex.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_10789;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_332;

final class LiveCastleBackground {
    private static final class_2960 WHITE = class_2960.method_60655("selderex", "textures/gui/king/live_white.png");
    private static final RenderPipeline PIPELINE = RenderPipeline.builder()
            .withLocation(class_2960.method_60655("selderex", "pipeline/live_castle"))
            .withVertexShader("core/position_tex_color")
            .withFragmentShader(class_2960.method_60655("selderex", "core/live_castle"))
            .withUniform("DynamicTransforms", class_10789.field_60031)
            .withUniform("Projection", class_10789.field_60031)
            .withSampler("Sampler0")
            .withVertexFormat(class_290.field_1575, VertexFormat.class_5596.field_27382)
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .withDepthWrite(false)
            .build();

    private double cameraX, cameraY;

    void draw(class_332 graphics, int width, int height, int mouseX, int mouseY, double seconds, double delta) {
        if (width < 1 || height < 1) return;

        // Frame-rate independent easing: at delta = 1/60 s, blend = 1 - e^-0.117 ≈ 0.11, so the
        // camera closes about 11% of the gap each frame.
        double blend = 1.0 - Math.exp(-7.0 * delta);
        cameraX += (Math.clamp(2.0 * mouseX / width - 1.0, -1.0, 1.0) - cameraX) * blend;
        cameraY += (Math.clamp(2.0 * mouseY / height - 1.0, -1.0, 1.0) - cameraY) * blend;
        // 48 frames per second, wrapped to 11 bits (0 to 2047).
        int frame = (int) (seconds * 48.0) & 2047;
        // About 24 segments per unit of aspect ratio: 16:9 gives round(1.78 * 24) = 43. The camera
        // offsets of -1 to 1 become bytes of 8 to 248, and segments of at most 96 plus frame bit
        // 10 times 128 stay below 256.
        int segments = Math.clamp((int) Math.round((double) width / height * 24.0), 12, 96);
        // Camera offset, segment count and animation frame are packed into the vertex color for the shader
        int color = 128 + (int) Math.round(cameraX * 120.0) << 24
                | 128 + (int) Math.round(cameraY * 120.0) << 16
                | (segments + 128 * (frame >> 10)) << 8
                | (frame & 255);

        // Frame bits 8 and 9, which are left out of the color, are passed separately as (frame >>
        // 8 & 3) * 2, giving 0, 2, 4 or 6.
        graphics.method_25293(PIPELINE, WHITE, 0, 0, (frame >> 8 & 3) * 2, 0, width, height, 1, 1, 1, 1, color);
    }
}
