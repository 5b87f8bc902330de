// Stand-in for Minecraft's DrawContext: records each draw of the frame, paints nothing (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import standin.client.FrameLog;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private Vector2f at(float x, float y) {
        return matrices.transformPosition(x, y, new Vector2f());
    }

    private static String color(int argb) {
        return String.format(Locale.ROOT, "#%08X", argb);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = at(x1, y1);
        Vector2f b = at(x2, y2);
        FrameLog.draw(String.format(Locale.ROOT, "fill %.0f %.0f %.0f %.0f %s", a.x, a.y, b.x, b.y, color(color)));
    }

    /** Draws a string; returns the x after it. */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        Vector2f a = at(x, y);
        float scale = matrices.m00;
        FrameLog.text(String.format(Locale.ROOT, "text %.0f %.0f %s%s \"%s\"", a.x, a.y, color(color),
                Math.abs(scale - 1) > 1e-3 ? String.format(Locale.ROOT, " scale %.2f", scale) : "", text));
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }
}
