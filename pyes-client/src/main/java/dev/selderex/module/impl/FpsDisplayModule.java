/*
 * Draws the current frame rate as "<n> FPS" at the module's HUD position, over the module's
 * background. The label string is rebuilt only when the number differs from the last one drawn.
 * The box size comes from a fixed sample label, so it does not change as the number changes.
 */
package dev.selderex.module.impl;

import dev.selderex.optimization.TextWidthCache;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class FpsDisplayModule extends dev.selderex.module.Module {
    /**
     * Starts at -1, so the first frame's value normally mismatches and builds the label.
     */
    private int cachedFps = -1;
    private String cachedLabel = "0 FPS";

    public FpsDisplayModule() {
        super("FPS Display", "Shows your current FPS.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        int fps = mc.method_47599();
        if (fps != cachedFps) {
            cachedFps = fps;
            cachedLabel = fps + " FPS";
        }

        int x = (int) getHudX();
        int y = (int) getHudY();
        String label = cachedLabel;
        mc.field_1772.method_1727(label);
        drawBackground(ctx);
        // The text is inset 4 px horizontally and 2 px vertically, which matches the 8 px added to
        // the width and the 13 px height.
        ctx.method_51433(mc.field_1772, label, x + 4, y + 2, 0xFFFFFFFF, isTextShadow());
    }

    @Override public int getHudWidth() {
        // Width is measured on a fixed sample label so the box does not jitter
        String sample = "999 FPS";
        // TextWidthCache receives the sample and a measuring function; the +8 adds 4 px of padding
        // on each side.
        return TextWidthCache.getWidth(sample, s -> class_310.method_1551().field_1772.method_1727(s)) + 8;
    }
    @Override public int getHudHeight() {
        // Font height plus padding
        Objects.requireNonNull(class_310.method_1551().field_1772);
        return 13;
    }
}
