/*
 * Draws up to four stacks, taken in SLOTS order from field_1724, each with a durability readout
 * shown as a bar, a number or a percentage. The stacks can sit in a row or a column, and can
 * optionally be framed by slices of the hotbar texture. onHudRender and renderLivePreview both
 * collect stacks through getEquippedStacks and pass them to renderItems; only onHudRender records
 * the count in activeCount, which getHudWidth and getHudHeight use for sizing. Setters clamp every
 * numeric setting, toJson and fromJson persist them, and fromJson resets the layout fields for
 * configs that lack armorStyleVersion.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ArmorHudModule extends dev.selderex.module.Module {
    /**
     * Treated as a 182x22 texture: frames copy its left part for the body and its last pixel
     * column at u=181 for the right edge.
     */
    private static final class_2960 HOTBAR_TEXTURE = class_2960.method_60655("minecraft", "textures/gui/sprites/hud/hotbar.png");
    @Environment(EnvType.CLIENT)
    public enum DurabilityMode { PERCENTAGE("Percentage"), NUMERIC("Numeric"), BAR("Bar"); private final String label; DurabilityMode(String label) { this.label = label; } public String label() { return label; } }
    /**
     * Fixed draw order; empty slots are skipped by getEquippedStacks, so the remaining items close
     * up rather than leaving holes.
     */
    private static final class_1304[] SLOTS = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 };
    private boolean horizontal = true;
    /**
     * Only used when vanillaContainer is false, clamped to 0..20 by setArmorGap.
     */
    private  int armorGap = 0;
    /**
     * Readouts at or below this percent flash; kept in 1..100.
     */
    private  int warningPercent = 20;
    private boolean vanillaContainer = true;
    /**
     * Each durability mode keeps its own Y offset, chosen by getCurrentDurabilityOffsetY and
     * setCurrentDurabilityOffsetY.
     */
    private int percentageOffsetY = 0;
    private int numericOffsetY = 0;
    private int barOffsetY = 0;
    /**
     * Clamped to 0.5..2.5; it scales only the text readouts, never the bar.
     */
    private float durabilityTextScale = 1.0F;
    private DurabilityMode durabilityMode = DurabilityMode.BAR;
    /**
     * Set on every onHudRender; it stays 0 before the first render or while nothing is equipped,
     * and the size getters then lay out as if four items were shown.
     */
    private int activeCount = 0;
    public ArmorHudModule() { super("Armor HUD", "Customizable armor and durability display.", "HUD"); setShowBackground(false); }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        List<class_1799> stacks = getEquippedStacks(mc);
        // Assigned before the empty check, so an empty set still resets the count that the size
        // getters read.
        activeCount = stacks.size();
        if (stacks.isEmpty()) return;
        drawBackground(ctx);
        // The 4-pixel inset keeps the items inside the area drawn by drawBackground.
        renderItems(ctx, stacks, (int) getHudX() + 4, (int) getHudY() + 4);
    }
    /**
     * Draws at a caller-given position and leaves activeCount untouched; its own background runs
     * from 4 pixels before x,y out to x plus computeWidth and y plus computeHeight.
     */
    public void renderLivePreview(class_332 ctx, int x, int y) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        List<class_1799> stacks = getEquippedStacks(mc);
        if (stacks.isEmpty()) return;
        if (isShowBackground()) ctx.method_25294(x - 4, y - 4, x + computeWidth(stacks.size()), y + computeHeight(stacks.size()), 0xB0081426);
        renderItems(ctx, stacks, x, y);
    }
    private void renderItems(class_332 ctx, List<class_1799> stacks, int x, int y) {
        class_310 mc = class_310.method_1551();
        int cellWidth = cellWidth();
        // Horizontal frame: for 4 items the body is 1+4*20 = 81 px wide and the edge column sits
        // at x+81, giving 82 px, which equals computeWidth(4).
        if (vanillaContainer && horizontal) {
            int mainWidth = 1 + stacks.size() * 20;
            ctx.method_25291(class_10799.field_56883, HOTBAR_TEXTURE, x, y, 0.0F, 0.0F, mainWidth, 22, 182, 22, -1);
            ctx.method_25291(class_10799.field_56883, HOTBAR_TEXTURE, x + mainWidth, y, 181.0F, 0.0F, 1, 22, 182, 22, -1);
        }
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            // Gaps apply only without the frame, so framed slots always butt together.
            int gap = vanillaContainer ? 0 : armorGap;
            int itemX = horizontal ? x + i * (cellWidth + gap) : x;
            // Vertical steps are 22 px per framed slot or 20 px per bare item, plus any gap.
            int itemY = horizontal ? y : y + i * ((vanillaContainer ? 22 : 20) + gap);
            int iconX;
            if (vanillaContainer && horizontal) {
                // Icons sit 3 px inside each 20-px hotbar cell, both across and down.
                iconX = x + 3 + i * 20;
                itemY = y + 3;
            } else if (vanillaContainer) {
                // A vertical frame gives each item its own 22x22 slice copied from the texture's
                // left end.
                ctx.method_25291(class_10799.field_56883, HOTBAR_TEXTURE, x, itemY, 0.0F, 0.0F, 22, 22, 182, 22, -1);
                iconX = x + 3; itemY += 3;
            } else iconX = itemX + (horizontal ? (cellWidth - 16) / 2 : 0);
            ctx.method_51427(stack, iconX, itemY);
            int percent = getDurabilityPercent(stack);
            int maxDurability = stack.method_7936();
            // remaining never goes below 0, and it is 0 for stacks whose maxDurability is 0 or
            // less.
            int remaining = maxDurability > 0 ? Math.max(0, maxDurability - stack.method_7919()) : 0;
            // Example: max 250 with method_7919 at 210 leaves 40 remaining, which is 16 percent
            // and warns at the default 20. Stacks without durability report 100 and warn only when
            // warningPercent is 100.
            boolean warning = percent <= warningPercent;
            // Flips between two reds every 250 ms of wall-clock time, so the warning blinks about
            // twice a second.
            int warningColor = ((System.currentTimeMillis() / 250L) % 2L) == 0L ? 0xFFFF3038 : 0xFF861018;
            int color = warning ? warningColor : 0xFFFFFFFF;
            // Bar mode draws a 13x2 black backing with a 1-pixel fill colored by method_31580. It
            // skips stacks with no maxDurability, and the continue keeps text from also being
            // drawn.
            if (durabilityMode == DurabilityMode.BAR) {
                int barX = iconX + 2;
                int barY = itemY + 13 + barOffsetY;
                if (maxDurability > 0) {
                    ctx.method_25294(barX, barY, barX + 13, barY + 2, 0xFF000000);
                    // Example: 40/250*13 = 2.08, which rounds to a fill of 2; the clamp holds fill
                    // in 0..13.
                    int fill = Math.max(0, Math.min(13, Math.round((remaining / (float) maxDurability) * 13.0F)));
                    int vanillaColor = 0xFF000000 | stack.method_31580();
                    ctx.method_25294(barX, barY, barX + fill, barY + 1, vanillaColor);
                }
                continue;
            }
            String text = durabilityMode == DurabilityMode.NUMERIC ? String.valueOf(remaining) : percent + "%";
            // The measured width is multiplied by the scale so that centering uses the width
            // actually drawn.
            int scaledWidth = Math.round(mc.field_1772.method_1727(text) * durabilityTextScale);
            // Horizontal text is centered under its cell; vertical text starts 20 px to the right
            // of the item.
            int textX = horizontal ? itemX + (cellWidth - scaledWidth) / 2 : itemX + 20;
            int textY = (horizontal ? itemY + 18 : itemY + 4)
                    + (durabilityMode == DurabilityMode.NUMERIC ? numericOffsetY : percentageOffsetY);
            // The push and pop confine the translate and scale to this one string, so later items
            // keep the untransformed matrix.
            ctx.method_51448().pushMatrix();
            ctx.method_51448().translate(textX, textY);
            ctx.method_51448().scale(durabilityTextScale, durabilityTextScale);
            ctx.method_51433(mc.field_1772, text, 0, 0, color, isTextShadow());
            ctx.method_51448().popMatrix();
        }
    }
    /**
     * Reads field_1724 without a null check, so callers test it first.
     */
    private List<class_1799> getEquippedStacks(class_310 mc) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1304 slot : SLOTS) { class_1799 stack = mc.field_1724.method_6118(slot); if (!stack.method_7960()) stacks.add(stack); }
        return stacks;
    }
    /**
     * The result is truncated, not rounded: 40/250 gives 16. A max of 0 or less returns 100.
     */
    private static int getDurabilityPercent(class_1799 stack) { int max = stack.method_7936(); return max <= 0 ? 100 : (int) (((max - stack.method_7919()) / (float) max) * 100.0F); }
    private int cellWidth() { return vanillaContainer ? 20 : 16; }
    /**
     * Width by layout: a framed row is 2+count*20; a framed column is 22 for bars or 58 for text;
     * a bare row is count*16 plus gaps; a bare column is 38 for numeric or 34 otherwise.
     */
    private int computeWidth(int count) { if (vanillaContainer && horizontal) return 2 + count * 20; if (vanillaContainer) return durabilityMode == DurabilityMode.BAR ? 22 : 58; return horizontal ? count * cellWidth() + Math.max(0, count - 1) * armorGap : durabilityMode == DurabilityMode.NUMERIC ? 38 : 34; }
    /**
     * A framed row is 22 tall for bars, otherwise 34 plus any positive offset for the current
     * mode; a framed column is count*22. A bare column of 3 items with gap 2 gives 60+4+8 = 72.
     */
    private int computeHeight(int count) { if (vanillaContainer && horizontal) return durabilityMode == DurabilityMode.BAR ? 22 : 34 + Math.max(0, getCurrentDurabilityOffsetY()); if (vanillaContainer) return count * 22; return horizontal ? 34 : count * 20 + Math.max(0, count - 1) * armorGap + 8; }
    public int getHudWidth() { return activeCount == 0 ? computeWidth(4) : computeWidth(activeCount); }
    public int getHudHeight() { return activeCount == 0 ? computeHeight(4) : computeHeight(activeCount); }
    public boolean isHorizontal() { return horizontal; }
    public void toggleLayout() { horizontal = !horizontal; }
    public int getArmorGap() { return armorGap; }
    public void setArmorGap(int gap) { armorGap = Math.max(0, Math.min(20, gap)); }
    public DurabilityMode getDurabilityMode() { return durabilityMode; }
    /**
     * Modulo on the values length wraps BAR back to PERCENTAGE.
     */
    public void cycleDurabilityMode() { durabilityMode = DurabilityMode.values()[(durabilityMode.ordinal() + 1) % DurabilityMode.values().length]; }
    public int getWarningPercent() { return warningPercent; }
    public void setWarningPercent(int value) { warningPercent = Math.max(1, Math.min(100, value)); }
    public boolean isVanillaContainer() { return vanillaContainer; }
    public void toggleVanillaContainer() { vanillaContainer = !vanillaContainer; }
    public float getDurabilityTextScale() { return durabilityTextScale; }
    public void setDurabilityTextScale(float value) { durabilityTextScale = Math.max(0.5F, Math.min(2.5F, value)); }
    public int getCurrentDurabilityOffsetY() {
        return switch (durabilityMode) {
            case PERCENTAGE -> percentageOffsetY;
            case NUMERIC -> numericOffsetY;
            case BAR -> barOffsetY;
        };
    }
    public String getCurrentOffsetLabel() { return durabilityMode.label() + " Y Offset"; }
    /**
     * Writes only the active mode's offset: numeric is clamped to -100..100, the others to
     * -20..20.
     */
    public void setCurrentDurabilityOffsetY(int value) {
        switch (durabilityMode) {
            case PERCENTAGE -> percentageOffsetY = Math.max(-20, Math.min(20, value));
            case NUMERIC -> numericOffsetY = Math.max(-100, Math.min(100, value));
            case BAR -> barOffsetY = Math.max(-20, Math.min(20, value));
        }
    }
    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        json.addProperty("armorLayout", horizontal ? "HORIZONTAL" : "VERTICAL");
        json.addProperty("armorGap", armorGap);
        json.addProperty("durabilityMode", durabilityMode.name());
        json.addProperty("warningPercent", warningPercent);
        json.addProperty("vanillaContainer", vanillaContainer);
        json.addProperty("percentageOffsetY", percentageOffsetY);
        json.addProperty("numericOffsetY", numericOffsetY);
        json.addProperty("barOffsetY", barOffsetY);
        json.addProperty("durabilityTextScale", durabilityTextScale);
        json.addProperty("armorStyleVersion", 1);
        return json;
    }
    @Override
    public void fromJson(JsonObject json) {
        // Read before anything loads so that the check reflects the stored config; each key is
        // optional and keeps the current value when missing.
        boolean migrateStyle = !json.has("armorStyleVersion");
        super.fromJson(json);
        // Any value other than HORIZONTAL, in any letter case, selects the vertical layout.
        if (json.has("armorLayout")) horizontal = "HORIZONTAL".equalsIgnoreCase(json.get("armorLayout").getAsString());
        if (json.has("armorGap")) setArmorGap(json.get("armorGap").getAsInt());
        // An unrecognized mode name falls back to PERCENTAGE rather than failing the load.
        if (json.has("durabilityMode")) try { durabilityMode = DurabilityMode.valueOf(json.get("durabilityMode").getAsString()); } catch (IllegalArgumentException ignored) { durabilityMode = DurabilityMode.PERCENTAGE; }
        if (json.has("warningPercent")) setWarningPercent(json.get("warningPercent").getAsInt());
        if (json.has("vanillaContainer")) vanillaContainer = json.get("vanillaContainer").getAsBoolean();
        // Uses the same ranges as setCurrentDurabilityOffsetY, because that setter writes only the
        // active mode's field.
        if (json.has("percentageOffsetY")) percentageOffsetY = Math.max(-20, Math.min(20, json.get("percentageOffsetY").getAsInt()));
        if (json.has("numericOffsetY")) numericOffsetY = Math.max(-100, Math.min(100, json.get("numericOffsetY").getAsInt()));
        if (json.has("barOffsetY")) barOffsetY = Math.max(-20, Math.min(20, json.get("barOffsetY").getAsInt()));
        if (json.has("durabilityTextScale")) setDurabilityTextScale(json.get("durabilityTextScale").getAsFloat());
        // Configs saved without a style version are reset to the current default style
        if (migrateStyle) {
            horizontal = true;
            vanillaContainer = true;
            armorGap = 0;
            durabilityMode = DurabilityMode.BAR;
            setShowBackground(false);
        }
    }
}
