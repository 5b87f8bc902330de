/*
 * Draws a region of a wordmark texture, 150 by 23 at base size. onHudRender draws it unscaled at
 * the stored position, and only while the current screen is a HudEditScreen. renderOnScreen draws
 * it scaled by getHudScale and clamped 9 pixels inside the edges. On its first call,
 * renderOnScreen moves a position still at the 10,10 default to the bottom-right corner and saves
 * the config.
 */
package dev.selderex.module.impl;

import dev.selderex.SeldeRex;
import dev.selderex.gui.HudEditScreen;
import dev.selderex.module.Module;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class SeldeRexWatermarkModule extends Module {
    private static final class_2960 WORDMARK = class_2960.method_60655(
            "selderex",
            "textures/gui/pyes_wordmark.png"
    );
    /**
     * The default-position check runs only on the first renderOnScreen call of this instance.
     */
    private boolean positionInitialized;

    public SeldeRexWatermarkModule() {
        super(
                "PYES Client Watermark",
                "Toggle and resize the PYES wordmark on pause and inventory screens.",
                "HUD"
        );
        setDefaultEnabled(true);
        setHudLocked(false);
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        if (!(class_310.method_1551().field_1755 instanceof HudEditScreen)) return;

        drawWordmark(ctx, Math.round(getHudX()), Math.round(getHudY()), 150, 23);
    }

    public void renderOnScreen(class_332 ctx) {
        if (!isEnabled()) return;

        float hudScale = getHudScale();
        // For example, a scale of 0.5 gives 75 by 12, since 11.5 rounds up, and neither size drops
        // below 1.
        int scaledWidth = Math.max(1, Math.round(150.0F * hudScale));
        int scaledHeight = Math.max(1, Math.round(23.0F * hudScale));

        if (!positionInitialized) {
            // The 0.01 tolerance compares the float position with the 10,10 default.
            if (Math.abs(getHudX() - 10.0F) < 0.01F && Math.abs(getHudY() - 10.0F) < 0.01F) {
                // For example, on a screen 480 wide the 150 wide mark lands at x = 480 - 150 - 9 =
                // 321.
                setHudX(Math.max(9, ctx.method_51421() - scaledWidth - 9));
                setHudY(Math.max(9, ctx.method_51443() - scaledHeight - 9));
                SeldeRex.getConfigManager().save();
            }
            positionInitialized = true;
        }

        // Keeps a 9 pixel margin; on a screen smaller than the mark the max wins and it sits at 9.
        int x = Math.max(9, Math.min(Math.round(getHudX()), ctx.method_51421() - scaledWidth - 9));
        int y = Math.max(9, Math.min(Math.round(getHudY()), ctx.method_51443() - scaledHeight - 9));
        drawWordmark(ctx, x, y, scaledWidth, scaledHeight);
    }

    private void drawWordmark(class_332 ctx, int x, int y, int width, int height) {
        // Wordmark region inside the 1536x1024 texture, slightly translucent
        ctx.method_25293(
                class_10799.field_56883,
                WORDMARK,
                x, y,
                204.0F, 409.0F,
                width, height,
                1160, 175, 1536, 1024,
                0xE8FFFFFF
        );
    }

    @Override public int getHudWidth() { return 150; }
    @Override public int getHudHeight() { return 23; }
}
