package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class GuiScaleModule extends dev.selderex.module.Module {
    private float guiScale = 2f;
    private float crosshairScale = 2f;

    public GuiScaleModule() {
        super("GUI Scale", "Adjusts hotbar HUD and crosshair scale.", "Render");
    }

    public float getGuiScale() { return guiScale; }
    /**
     * Both scales are clamped to 1..4.
     */
    public void setGuiScale(float v) { guiScale = Math.max(1f, Math.min(4f, v)); }
    public float getCrosshairScale() { return crosshairScale; }
    public void setCrosshairScale(float v) { crosshairScale = Math.max(1f, Math.min(4f, v)); }

    /**
     * Returns the target scale divided by the window's current scale, so target 2 at window scale
     * 4 gives 0.5. A window scale <= 0 yields 1 to avoid a zero or negative divisor.
     */
    public static float scaleFactor(float targetScale) {
        double guiScale = class_310.method_1551().method_22683().method_4495();
        return guiScale <= 0 ? 1f : (float) (targetScale / guiScale);
    }

    @Override public void onHudRender(class_332 ctx, float td) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }

    @Override public JsonObject toJson() { JsonObject o = super.toJson();
        o.addProperty("guiScale", guiScale); o.addProperty("crosshairScale", crosshairScale); return o; }
    @Override public void fromJson(JsonObject o) { super.fromJson(o);
        if (o.has("guiScale")) setGuiScale(o.get("guiScale").getAsFloat());
        if (o.has("crosshairScale")) setCrosshairScale(o.get("crosshairScale").getAsFloat()); }
}
