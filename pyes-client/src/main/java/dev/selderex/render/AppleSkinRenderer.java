/*
 * Draws a saturation indicator beside the hunger bar at x and y, but only while the module found
 * under "Apple Skin" is enabled. Saturation is clamped to 0–20, optionally shown as a filled bar
 * above the row, then as a right-to-left row of icons. Each icon's texture column depends on how
 * much of its two-unit share of saturation is filled.
 */
package dev.selderex.render;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;
import dev.selderex.module.impl.AppleSkinModule;

import java.util.Random;

import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class AppleSkinRenderer {

    private static final class_2960 ICONS = class_2960.method_60655("selderex", "textures/icons.png");
    private static final Random RANDOM = new Random();

    private AppleSkinRenderer() {
    }

    public static void render(class_332 graphics, class_1657 player, int y, int x, int ticks) {
        Module module = SeldeRex.getModuleManager().find("Apple Skin").orElse(null);
        if (module == null || !module.isEnabled()) {
            return;
        }

        // Clamping keeps the bar fill between 0 and 79 pixels and the icon count between 0 and 10.
        float saturation = Math.max(0.0f, Math.min(player.method_7344().method_7589(), 20.0f));
        if (module instanceof AppleSkinModule appleModule && appleModule.overlay()) {
            int overlayWidth = 79;
            int overlayLeft = x - overlayWidth - 1;
            int overlayBottom = y - 3;
            // The bar ends 3 pixels above y, is overlaySize tall, and its right edge sits at x -
            // 1.
            int overlayTop = overlayBottom - appleModule.overlaySize();
            graphics.method_25294(overlayLeft, overlayTop, overlayLeft + overlayWidth, overlayBottom, 0xC0101215);
            // For example, saturation 10 gives round(79 × 10 / 20), which is 39.5 rounded to 40 pixels.
            int filled = Math.round(overlayWidth * saturation / 20.0f);
            if (filled > 0) {
                graphics.method_25294(overlayLeft, overlayTop, overlayLeft + filled, overlayBottom, appleModule.overlayColor());
            }
        }

        // Each icon covers 2 units, so saturation 5 gives 3 icons.
        int iconCount = (int) Math.ceil(saturation / 2.0f);
        // Zero saturation returns here, after any overlay bar has already been drawn.
        if (iconCount == 0) {
            return;
        }

        // Reseeding the shared Random on every call makes the offsets depend only on ticks, so
        // calls within the same tick give the same result.
        RANDOM.setSeed((long) ticks * 312871L);
        int food = player.method_7344().method_7586();
        boolean jitter = saturation <= 0.0f && ticks % (food * 3 + 1) == 0;
        for (int index = 0; index < iconCount; index++) {
            // Index 0 is drawn at x - 9, and each later icon sits 8 pixels further left, so index
            // 1 is at x - 17.
            int iconX = x - index * 8 - 9;
            int iconY = y + (jitter ? RANDOM.nextInt(3) - 1 : 0);
            float fraction = saturation / 2.0f - index;
            // For example, saturation 5 at index 2 gives a fraction of 0.5. That is not above 0.5 but is
            // above 0.25, so U is 9.
            int textureU = fraction >= 1.0f ? 27 : fraction > 0.5f ? 18 : fraction > 0.25f ? 9 : 0;
            // U is one of 0, 9, 18 or 27, selecting a 9×9 cell in row 0 of a 256×256 sheet.
            graphics.method_25291(class_10799.field_56883, ICONS, iconX, iconY, textureU, 0.0f, 9, 9, 256, 256, -1);
        }
    }
}
