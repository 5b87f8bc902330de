/*
 * A rounded menu button that runs the given action when clicked, drawn either as an orange-to-red
 * gradient or as a dark outlined button. A hover progress value eases toward 1 while the button is
 * hovered and active, and toward 0 otherwise. Only the outlined style uses this value, to fade an
 * outer glow in and out. The gradient is built from a base rounded fill and 16 vertical bands
 * whose colors come from channel-by-channel interpolation.
 */
package dev.selderex.gui;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class PyesMenuButton extends class_4185 {
    private final int width, height;
    private final boolean gradient;
    /**
     * Eased hover amount from 0 to 1, advanced once per render call.
     */
    private float hoverProgress;

    public PyesMenuButton(int x, int y, int width, int height, String label, boolean gradient, Runnable action) {
        super(x, y, width, height, class_2561.method_43470(label), button -> action.run(), Supplier::get);
        this.width = width;
        this.height = height;
        this.gradient = gradient;
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        boolean hovered = method_49606() && field_22763;
        // Covers a quarter of the remaining gap on each render, giving 0.25, 0.44 and 0.58 after
        // hovering starts. Because the step is fixed per call, the fade speed depends on frame
        // rate.
        hoverProgress += ((hovered ? 1f : 0f) - hoverProgress) * 0.25f;

        if (gradient) {
            // Main button: orange gradient, white border on hover
            int leftColor = hovered ? 0xFFFFA14A : 0xFFFF8A1E;
            int rightColor = hovered ? 0xFFFF4A52 : 0xFFFF2D35;
            drawGradient(graphics, x, y, width, height, leftColor, rightColor);
            RoundedSurface.outline(graphics, x, y, x + width, y + height, 6, hovered ? 0xFFFFFFFF : 0xFFFF8A1E);
            graphics.method_25300(class_310.method_1551().field_1772, method_25369().getString(),
                    x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
            return;
        }

        // Secondary buttons: outline-style with orange border on hover
        int fill = hovered ? 0xFF171A21 : 0xFF12141A;
        int border = hovered ? 0xFFFF8A1E : 0xFF262B35;
        RoundedSurface.fill(graphics, x, y, x + width, y + height, 6, fill);
        RoundedSurface.outline(graphics, x, y, x + width, y + height, 6, border);

        // Outer glow that fades in on hover
        if (hoverProgress > 0.05f) {
            // The glow alpha reaches at most 36 out of 255.
            int glowAlpha = Math.round(hoverProgress * 36);
            int glowColor = (glowAlpha << 24) | 0xFF5B25;
            RoundedSurface.outline(graphics, x - 1, y - 1, x + width + 1, y + height + 1,
                    7, glowColor);
        }

        int textColor = !field_22763 ? 0xFF6C727D : hovered ? 0xFFFFFFFF : 0xFFF7F8FA;
        graphics.method_25300(class_310.method_1551().field_1772, method_25369().getString(),
                x + width / 2, y + (height - 8) / 2, textColor);
    }

    private void drawGradient(class_332 graphics, int x, int y, int w, int h, int left, int right) {
        RoundedSurface.fill(graphics, x, y, x + w, y + h, 6, left);
        int steps = 16;
        // The bands cover the width minus a 3-pixel inset on each side, and the rounded base fill
        // shows through at the corners.
        float segmentWidth = (float) (w - 6) / steps;
        for (int i = 0; i < steps; i++) {
            // Runs from 0 to 1 inclusive, so the first band is exactly the left color and the last
            // band exactly the right color.
            float t = (float) i / (steps - 1);
            int color = lerp(left, right, t);
            int sx = Math.round(x + 3 + i * segmentWidth);
            // Keeps rounding from pushing the last band past the right inset.
            int ex = Math.min(x + w - 3, Math.round(x + 3 + (i + 1) * segmentWidth));
            graphics.method_25294(sx, y + 2, ex, y + h - 2, color);
        }
    }

    /**
     * Blends each 8-bit channel separately and rounds it. For example, halfway between green
     * values 0x8A (138) and 0x2D (45) gives round(91.5) = 92.
     */
    private static int lerp(int a, int b, float t) {
        return Math.round(((a >> 24) & 255) * (1 - t) + ((b >> 24) & 255) * t) << 24
                | Math.round(((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t) << 16
                | Math.round(((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t) << 8
                | Math.round((a & 255) * (1 - t) + (b & 255) * t);
    }
}
