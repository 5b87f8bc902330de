/*
 * Maps world positions to GUI pixels using a projection‑view matrix and eye position that
 * capture() stores in static fields, so capture() must run before project() gives anything but
 * null. Each instance keeps the GUI size from its graphics context and reuses one vector, so every
 * project() call overwrites it.
 */
package dev.selderex.gui;

import net.minecraft.class_243;
import net.minecraft.class_332;
import net.minecraft.class_4184;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public final class WorldLabelProjection {
    private static final Matrix4f PROJECTION_VIEW = new Matrix4f();
    private static class_243 eye;

    public static void capture(class_4184 camera, Matrix4f modelView, Matrix4f projection) {
        PROJECTION_VIEW.set(projection).mul(modelView);
        eye = camera.method_71156();
    }

    private final int width;
    private final int height;
    private final Vector4f point = new Vector4f();

    public WorldLabelProjection(class_332 graphics) {
        width = graphics.method_51421();
        height = graphics.method_51443();
    }

    /**
     * Works relative to the eye, then divides by w; for example x/w = 0.5 on an 800‑wide GUI gives
     * (1.5)·400 = 600.
     */
    public Pixel project(double worldX, double worldY, double worldZ) {
        if (eye == null) return null;
        point.set((float) (worldX - eye.field_1352),
                (float) (worldY - eye.field_1351),
                (float) (worldZ - eye.field_1350), 1F);
        PROJECTION_VIEW.transform(point);
        // Points with w at or below 0.05 (behind or too close) or outside the clip square give
        // null.
        if (point.w <= .05F || Math.abs(point.x) > point.w || Math.abs(point.y) > point.w) {
            return null;
        }
        // The y term is flipped because clip‑space y grows upward and GUI y grows downward.
        return new Pixel(Math.round((1F + point.x / point.w) * width / 2F),
                Math.round((1F - point.y / point.w) * height / 2F));
    }

    public record Pixel(int x, int y) {
    }
}
