/*
 * Stores settings but draws nothing itself: a scaling switch and two target scales, one for the
 * bottom HUD and one for the crosshair. Each scale is kept within 1.0..3.0 on 0.25 steps.
 * scaleFactor turns a target scale into a factor relative to the current window scale. toJson and
 * fromJson persist the three settings, and fromJson loads the scales through the setters.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class LoadingIndicatorModule extends dev.selderex.module.Module {
    private boolean scaleEnabled = false;
    private double bottomHudScale = 2.5;
    private double crosshairScale = 1.5;

    public LoadingIndicatorModule() {
        super("Loading Indicator", "Red action progress indicator with optional HUD scaling.", "HUD");
    }

    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth()  { return 0; }
    @Override public int getHudHeight() { return 0; }

    /**
     * @return whether the target HUD scaling is active
     */
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public double getBottomHudScale() { return bottomHudScale; }
    public double getCrosshairScale() { return crosshairScale; }
    public void setBottomHudScale(double scale) { bottomHudScale = normalize(scale); }
    public void setCrosshairScale(double scale) { crosshairScale = normalize(scale); }

    public static float scaleFactor(double targetScale) {
        double guiScale = class_310.method_1551().method_22683().method_4495();
        // The target is divided by the value read into guiScale, so a target of 2.5 at scale 2
        // gives 1.25; a non-positive scale gives 1.
        return guiScale <= 0 ? 1f : (float)(targetScale / guiScale);
    }

    private static double normalize(double value) {
        double clamped = Math.max(1.0, Math.min(3.0, value));
        // For example, 2.6 gives (1.6 / 0.25) = 6.4, which rounds to 6 and yields 2.5; 2.9 rounds
        // from 7.6 to 8 and yields 3.0; 0.4 is clamped to 1.0.
        return 1.0 + Math.round((clamped - 1.0) / 0.25) * 0.25;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        json.addProperty("scaleEnabled", scaleEnabled);
        json.addProperty("bottomHudScale", bottomHudScale);
        json.addProperty("crosshairScale", crosshairScale);
        return json;
    }

    @Override
    public void fromJson(JsonObject json) {
        super.fromJson(json);
        if (json.has("scaleEnabled")) scaleEnabled = json.get("scaleEnabled").getAsBoolean();
        // Saved scales that are out of range or off the 0.25 steps are normalised when loaded.
        if (json.has("bottomHudScale")) setBottomHudScale(json.get("bottomHudScale").getAsDouble());
        if (json.has("crosshairScale")) setCrosshairScale(json.get("crosshairScale").getAsDouble());
    }
}
