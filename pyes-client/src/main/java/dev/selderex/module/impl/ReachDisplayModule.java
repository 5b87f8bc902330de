/*
 * Draws "Reach: " followed by the straight-line distance from mc.field_1724 to the entity of
 * mc.field_1765, to two decimals, when that target is a class_3966, and "None" otherwise. The
 * label width is measured once through TextWidthCache and reused to place the value, and the box
 * width comes from the sample "Reach: 99.99" plus padding.
 */
package dev.selderex.module.impl;

import dev.selderex.module.Module;
import dev.selderex.optimization.TextWidthCache;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

@Environment(EnvType.CLIENT)
public class ReachDisplayModule extends Module {
    private static final int PAD = 5;
    private String cachedReach = "";
    /**
     * -1 means the label has not been measured yet; the first render measures it.
     */
    private int labelWidth = -1;

    public ReachDisplayModule() {
        super("Reach Display", "Shows your last hit distance.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1765 == null) return;

        String reachStr = "None";
        if (mc.field_1765 instanceof class_3966 ehr) {
            class_1297 entity = ehr.method_17782();
            double dx = mc.field_1724.method_23317() - entity.method_23317();
            double dy = mc.field_1724.method_23318() - entity.method_23318();
            double dz = mc.field_1724.method_23321() - entity.method_23321();
            // The distance uses all three axes; for example, dx 3, dy 0 and dz 4 give 5.00.
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            reachStr = String.format("%.2f", distance);
        }

        if (!reachStr.equals(cachedReach)) {
            cachedReach = reachStr;
        }

        if (labelWidth < 0) labelWidth = TextWidthCache.getWidth("Reach: ", s -> mc.field_1772.method_1727(s));

        drawBackground(ctx);
        int x = (int) getHudX() + PAD;
        int y = (int) getHudY() + PAD;
        ctx.method_51433(mc.field_1772, "Reach: ", x, y, 0xFFFFFFFF, isTextShadow());
        ctx.method_51433(mc.field_1772, reachStr, x + labelWidth, y, 0xFFFFFFFF, isTextShadow());
    }

    @Override
    public int getHudWidth() {
        // Sized for the widest expected value with PAD on both sides, so the box does not resize
        // as the number changes.
        return TextWidthCache.getWidth("Reach: 99.99", s -> class_310.method_1551().field_1772.method_1727(s)) + PAD * 2;
    }

    @Override
    public int getHudHeight() {
        return 18;
    }
}
