/*
 * Draws the position of field_1724, floored to whole numbers, as labelled X, Y and Z rows. A
 * facing letter is placed beside the Y value.
 */
package dev.selderex.module.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class CoordinatesModule extends dev.selderex.module.Module {

    private static final int LINE_HEIGHT = 9;
    private static final int BLUE_LABEL_COLOR = 0xFF5555FF;
    private static final int WHITE_TEXT_COLOR = 0xFFFFFFFF;

    public CoordinatesModule() {
        super("Coordinates", "Shows your current position.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Math.floor makes negatives round downward: -0.5 becomes -1, where a plain int cast would
        // give 0.
        int x = (int) Math.floor(mc.field_1724.method_23317());
        int y = (int) Math.floor(mc.field_1724.method_23318());
        int z = (int) Math.floor(mc.field_1724.method_23321());
        class_2350 dir = mc.field_1724.method_5735();
        // Keeps only the first character of the direction's string form, uppercased.
        String facingText = dir.toString().substring(0, 1).toUpperCase();

        int rx = (int) getHudX();
        int ry = (int) getHudY();

        drawBackground(ctx);

        int renderX = rx + 4;
        int renderY = ry + 2;

        // Labels sit at renderX and values 14 px to the right; the facing letter on the Y row sits
        // at +54.
        ctx.method_51433(mc.field_1772, "X", renderX, renderY, BLUE_LABEL_COLOR, isTextShadow());
        ctx.method_51433(mc.field_1772, String.valueOf(x), renderX + 14, renderY, WHITE_TEXT_COLOR, isTextShadow());

        ctx.method_51433(mc.field_1772, "Y", renderX, renderY + LINE_HEIGHT, BLUE_LABEL_COLOR, isTextShadow());
        ctx.method_51433(mc.field_1772, String.valueOf(y), renderX + 14, renderY + LINE_HEIGHT, WHITE_TEXT_COLOR, isTextShadow());
        ctx.method_51433(mc.field_1772, facingText, renderX + 54, renderY + LINE_HEIGHT, BLUE_LABEL_COLOR, isTextShadow());

        ctx.method_51433(mc.field_1772, "Z", renderX, renderY + LINE_HEIGHT * 2, BLUE_LABEL_COLOR, isTextShadow());
        ctx.method_51433(mc.field_1772, String.valueOf(z), renderX + 14, renderY + LINE_HEIGHT * 2, WHITE_TEXT_COLOR, isTextShadow());
    }

    /**
     * Fixed size: three 9-px rows that start 2 px down fill 29 of the 30 px.
     */
    @Override public int getHudWidth() { return 83; }
    @Override public int getHudHeight() { return 30; }
}
