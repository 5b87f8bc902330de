/*
 * Holds an outline color and line width, with four preset colors to cycle through and names for
 * them; it draws nothing on the HUD and reports a zero size. Both values are saved through toJson
 * and restored through the clamping setters in fromJson.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class BlockOutlineModule extends dev.selderex.module.Module {
    private int color = 0xFFFF6900;
    private float lineWidth = 2.0F;
    private static final int[] COLORS = { 0xFFFF6900, 0xFFFF2D35, 0xFFFF0000, 0xFFFF8A1E };
    private static final String[] COLOR_NAMES = { "ORANGE", "PYES RED", "RED", "AMBER" };

    public BlockOutlineModule() { super("Block Outline", "Highlights the block you are targeting.", "Render"); }
    public int getColor() { return color; }
    /**
     * Forces full opacity while keeping the RGB bits: 0x00123456 becomes 0xFF123456.
     */
    public void setColor(int value) { color = 0xFF000000 | (value & 0x00FFFFFF); }
    public float getLineWidth() { return lineWidth; }
    /**
     * Width is kept within 1..4.
     */
    public void setLineWidth(float width) { lineWidth = Math.max(1.0F, Math.min(4.0F, width)); }
    /**
     * A color not found in COLORS leaves index at 0, so cycling from a custom color moves to the
     * second preset, 0xFFFF2D35.
     */
    public void cycleColor() {
        int index = 0;
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i] == color) index = i;
        color = COLORS[(index + 1) % COLORS.length];
    }
    /**
     * COLOR_NAMES runs parallel to COLORS; any color without an exact match is reported as CUSTOM.
     */
    public String getColorName() {
        for (int i = 0; i < COLORS.length; i++) if (COLORS[i] == color) return COLOR_NAMES[i];
        return "CUSTOM";
    }
    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }
    @Override public JsonObject toJson() { JsonObject object = super.toJson(); object.addProperty("outlineColor", color); object.addProperty("lineWidth", lineWidth); return object; }
    /**
     * Loading goes through the setters, so stored values get full alpha and the width clamp.
     */
    @Override public void fromJson(JsonObject object) { super.fromJson(object); if (object.has("outlineColor")) setColor(object.get("outlineColor").getAsInt()); if (object.has("lineWidth")) setLineWidth(object.get("lineWidth").getAsFloat()); }
}
