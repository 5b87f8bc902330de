/*
 * For each class_1541 with a positive method_6969 within distance 160 of mc.field_1724, projects a
 * point just above it to the screen and draws a centred label such as "2.5s". The label's color
 * depends on the time left. One WorldLabelProjection is built per frame, only once the first
 * entity qualifies, and it is shared by the rest.
 */
package dev.selderex.module.impl;

import dev.selderex.gui.WorldLabelProjection;
import dev.selderex.module.Module;

import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

public class TntTimerModule extends Module {
    public TntTimerModule() {
        super("TNT Timer", "Shows primed TNT fuse countdown.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        WorldLabelProjection projection = null;
        for (class_1297 entity : mc.field_1687.method_18112()) {
            // 25600 is 160 squared, so the cutoff compares squared distances without a square
            // root.
            if (!(entity instanceof class_1541 tnt) || tnt.method_6969() <= 0 || tnt.method_5858(mc.field_1724) > 25600.0) continue;
            if (projection == null) projection = new WorldLabelProjection(ctx);
            class_243 pos = tnt.method_30950(tickDelta);
            // The label anchor is 0.18 above the top of the entity's height.
            WorldLabelProjection.Pixel pixel = projection.project(pos.field_1352, pos.field_1351 + tnt.method_17682() + 0.18, pos.field_1350);
            if (pixel == null) continue;

            // Remaining fuse in tenths of a second (2 ticks each)
            int ticksLeft = Math.max(0, (int) Math.ceil((tnt.method_6969() - tickDelta) / 2.0F));
            // For example, 49 ticks with tickDelta 0 gives ceil(24.5) = 25 tenths, which prints as
            // "2.5s".
            String label = ticksLeft / 10 + "." + ticksLeft % 10 + "s";
            // Red at 1.5 s or less, orange at 3.0 s or less, pale otherwise.
            int color = ticksLeft <= 15 ? 0xFFFF5454 : ticksLeft <= 30 ? 0xFFFFA14A : 0xFFFFDFAD;

            Matrix3x2fStack stack = ctx.method_51448();
            stack.pushMatrix();
            try {
                // The first three steps apply 1/scale about the HUD position, which cancels a
                // scale of the same size there, so the projected pixel lands in place. The label
                // is then scaled back up around that pixel.
                float scale = getHudScale() * getTextScale();
                stack.translate(getHudX(), getHudY());
                stack.scale(1.0F / scale);
                stack.translate(-getHudX(), -getHudY());
                stack.translate(pixel.x(), pixel.y());
                stack.scale(scale);

                // Half-width rounds up. The background extends 3 pixels past the text on each
                // side, and text drawn from y -10 sits above the anchor.
                int halfWidth = (mc.field_1772.method_1727(label) + 1) / 2;
                if (isShowBackground()) {
                    ctx.method_25294(-halfWidth - 3, -12, halfWidth + 3, 0, (getBackgroundAlpha() << 24) | 0x101215);
                }
                ctx.method_51433(mc.field_1772, label, -halfWidth, -10, color, true);
            } finally {
                // Popping in finally keeps the stack balanced for the next entity even if drawing
                // throws.
                stack.popMatrix();
            }
        }
    }

    @Override
    public int getHudWidth() {
        return 64;
    }

    @Override
    public int getHudHeight() {
        return 14;
    }
}
