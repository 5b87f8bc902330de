/*
 * Draws one row per entry in the effects map, stacked downward from the HUD position. Each row has
 * an optional background, the icon centred vertically, the name with its level suffix, and a timer
 * under the name. getHudWidth and getHudHeight size the box from the same map and the same
 * getRowHeight used while drawing, so the layout box matches the drawn rows. The timer blinks red
 * once fewer than warningSeconds remain, and warningSeconds is clamped and persisted through
 * toJson and fromJson.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import dev.selderex.module.Module;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_6880;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class PotionHUDModule extends Module {
    private static final int ICON_SIZE = 18;
    private static final int GAP = 3;
    /**
     * Seconds before a finite duration runs out during which its timer uses the warning colors;
     * setWarningSeconds keeps it in 0..120.
     */
    private int warningSeconds = 10;

    public PotionHUDModule() {
        super("Effect Timer", "Feather-style active effect icons and timers.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        Map<class_6880<class_1291>, class_1293> effects = mc.field_1724.method_6088();
        if (effects.isEmpty()) return;

        int x = (int) getHudX();
        int y = (int) getHudY();
        // ry is the top of the current row and moves down one row plus a 2 pixel gap per effect.
        int ry = y;

        for (class_1293 eff : effects.values()) {
            class_6880<class_1291> entry = eff.method_5579();
            class_1291 effect = entry.comp_349();

            int rowHeight = getRowHeight();
            if (isShowBackground()) {
                // The background alpha goes in the top byte and the low 24 bits of method_5556
                // supply the RGB; for example, alpha 0x80 with 0x1F1FA1 gives 0x801F1FA1.
                int color = (getBackgroundAlpha() << 24) | (effect.method_5556() & 0xFFFFFF);
                ctx.method_25294(x, ry, x + getHudWidth(), ry + rowHeight, color);
            }

            int rx = x + getPadding();
            class_2960 iconTexture = class_329.method_71644(entry);
            // The icon is centred in the row: with padding 0 the row is 22 high, so the icon sits
            // (22 - 18) / 2 = 2 pixels below the row top.
            ctx.method_52706(class_10799.field_56883, iconTexture, rx, ry + ((rowHeight - ICON_SIZE) / 2), ICON_SIZE, ICON_SIZE);

            float textScale = 1.0F;
            // The text column starts 21 pixels right of the padded edge, past the 18 pixel icon,
            // and getHudWidth adds the same 21.
            float textX = rx + 21;
            float textY = ry + 3;

            Matrix3x2fStack matrices = ctx.method_51448();
            // Translate, scale, translate back scales the text about its own top-left corner
            // rather than the screen origin, and the pop after both text lines restores the stack.
            matrices.pushMatrix();
            matrices.translate(textX, textY);
            matrices.scale(textScale, textScale);
            matrices.translate(-textX, -textY);

            String name = effect.method_5560().method_10858(128) + formatLevel(eff.method_5578());
            ctx.method_51433(mc.field_1772, name, (int) textX, (int) textY, 0xFFFFFFFF, isTextShadow());

            int durationTicks = eff.method_5584();
            // Infinite durations (-1, or 32767 and more) never warn and print as the infinity sign.
            // Warning starts at warningSeconds * 20 ticks, which is 200 with the default of 10.
            boolean warning = durationTicks >= 0 && durationTicks < 32767 && durationTicks <= warningSeconds * 20;
            // This flips every 250 ms, so warning timers alternate between bright and dark red
            // four times a second.
            boolean brightBlink = ((System.currentTimeMillis() / 250L) % 2L) == 0L;
            int timerColor = warning ? (brightBlink ? 0xFFFF3038 : 0xFF8F1018) : 0xFFFFFFFF;

            ctx.method_51433(mc.field_1772, formatDuration(durationTicks), (int)textX, (int)(textY + 9), timerColor, isTextShadow());

            matrices.popMatrix();
            ry += rowHeight + 2;
        }
    }

    /**
     * Durations are in ticks at 20 per second; for example, 1250 ticks is 62 s, which prints as
     * "1:02".
     */
    private String formatDuration(int ticks) {
        if (ticks < 0 || ticks >= 32767) {
            return "∞";
        }

        int sec = ticks / 20;
        return String.format("%d:%02d", sec / 60, sec % 60);
    }

    @Override
    public int getHudWidth() {
        class_310 mc = class_310.method_1551();
        // Width starts at 54 and grows to the widest of each name and the sample timer "99:59".
        int textW = 54;
        if (mc.field_1772 != null && mc.field_1724 != null) {
            for (class_1293 effectInstance : mc.field_1724.method_6088().values()) {
                class_1291 effect = effectInstance.method_5579().comp_349();
                String name = effect.method_5560().method_10858(128) + formatLevel(effectInstance.method_5578());
                textW = Math.max(textW, Math.max(mc.field_1772.method_1727(name), mc.field_1772.method_1727("99:59")));
            }
        }
        return getPadding() * 2 + 21 + textW;
    }

    @Override
    public int getHudHeight() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return 22;
        // At least one row is counted so the box keeps a size with no effects; for example, 3
        // effects with padding 0 give 3 * 24 - 2 = 70, because the last row has no trailing gap.
        int count = Math.max(1, mc.field_1724.method_6088().size());
        return count * (getRowHeight() + 2) - 2;
    }

    private int getRowHeight() {
        return 22 + getPadding();
    }

    private String formatLevel(int amplifier) {
        // Amplifier 0 is level one and gets no suffix; amplifier 1 prints " II".
        if (amplifier <= 0) return "";
        return switch (amplifier + 1) {
            case 2 -> " II";
            case 3 -> " III";
            case 4 -> " IV";
            case 5 -> " V";
            case 6 -> " VI";
            case 7 -> " VII";
            case 8 -> " VIII";
            case 9 -> " IX";
            case 10 -> " X";
            // Past ten the level prints as a number, so amplifier 14 gives " 15".
            default -> " " + (amplifier + 1);
        };
    }

    public int getWarningSeconds() {
        return warningSeconds;
    }

    public void setWarningSeconds(int seconds) {
        // Out-of-range values are clamped, so 300 becomes 120 and -5 becomes 0.
        warningSeconds = Math.max(0, Math.min(120, seconds));
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        json.addProperty("warningSeconds", warningSeconds);
        return json;
    }

    @Override
    public void fromJson(JsonObject json) {
        super.fromJson(json);
        // Only primitive values are read; if the key is missing, the current value stays.
        if (json.has("warningSeconds") && json.get("warningSeconds").isJsonPrimitive()) {
            setWarningSeconds(json.get("warningSeconds").getAsInt());
        }
    }
}
