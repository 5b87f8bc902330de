/*
 * Formats the local wall-clock time as HH:mm:ss on every HUD frame and draws it in white over a
 * background sized to the measured text.
 */
package dev.selderex.module.impl;

import dev.selderex.util.RenderUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ClockModule extends dev.selderex.module.Module {

    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");
    private String cachedTime = "";

    public ClockModule() {
        super("Clock", "Displays the current time.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        String timeStr = LocalDateTime.now().format(TIME_FORMATTER);
        // The string is still formatted each frame; only the stored copy is replaced when the
        // second changes.
        if (!timeStr.equals(cachedTime)) cachedTime = timeStr;

        int x = (int) getHudX(), y = (int) getHudY();
        int tw = mc.field_1772.method_1727(cachedTime);
        RenderUtil.drawHudBackgroundAround(ctx, x, y, tw, 8);
        ctx.method_51433(mc.field_1772, cachedTime, x + 4, y + 2, 0xFFFFFFFF, false);
    }

    /**
     * Sized from the sample 00:00:00 plus 8 px, which matches the 4-px text inset on each side, so
     * the box keeps its size as digits change.
     */
    @Override public int getHudWidth() { return class_310.method_1551().field_1772.method_1727("00:00:00") + 8; }
    @Override public int getHudHeight() { return 12; }
}
