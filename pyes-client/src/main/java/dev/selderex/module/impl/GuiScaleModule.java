/*
 * Stores a target GUI scale and crosshair scale, each defaulting to 2 and clamped by its setter,
 * and saves them through toJson and fromJson under "guiScale" and "crosshairScale". The static
 * scaleFactor turns a target scale into a multiplier relative to the window's current scale. The
 * module draws nothing itself and reports a 0 by 0 HUD box.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class GuiScaleModule extends dev.selderex.module.Module {
    /**
     * This default stays when loaded JSON lacks the key, because fromJson calls a setter only for
     * properties that are present.
     */
    private float guiScale = 2f;
    private float crosshairScale = 2f;

    public GuiScaleModule() {
        super("GUI Scale", "Adjusts hotbar HUD and crosshair scale.", "Render");
    }

    public float getGuiScale() { return guiScale; }
    /**
     * Both scales are clamped to 1..4.
     */
    public void setGuiScale(float scale) { guiScale = Math.max(1f, Math.min(4f, scale)); }
    public float getCrosshairScale() { return crosshairScale; }
    public void setCrosshairScale(float scale) { crosshairScale = Math.max(1f, Math.min(4f, scale)); }

    /**
     * Returns the target scale divided by the window's current scale, so target 2 at window scale
     * 4 gives 0.5. A window scale <= 0 yields 1 to avoid a zero or negative divisor.
     */
    public static float scaleFactor(float targetScale) {
        double windowScale = class_310.method_1551().method_22683().method_4495();
        return windowScale <= 0 ? 1f : (float) (targetScale / windowScale);
    }

    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }

    @Override public JsonObject toJson() { JsonObject json = super.toJson();
        json.addProperty("guiScale", guiScale); json.addProperty("crosshairScale", crosshairScale); return json; }
    /**
     * Loaded values pass through the setters, so a hand-edited 6 becomes 4 and 0.5 becomes 1.
     */
    @Override public void fromJson(JsonObject json) { super.fromJson(json);
        if (json.has("guiScale")) setGuiScale(json.get("guiScale").getAsFloat());
        if (json.has("crosshairScale")) setCrosshairScale(json.get("crosshairScale").getAsFloat()); }
}
