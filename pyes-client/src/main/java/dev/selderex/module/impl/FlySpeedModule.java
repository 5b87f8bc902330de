/*
 * Copies this module's speed into the FlyspeedClient config. apply sets the multiplier to speed
 * while enabled and to 1.0 otherwise, and pins three other config fields. It runs at the end of
 * every client tick, and on enable, disable and setSpeed it is followed by saveConfig. fromJson
 * sends the stored speed through setSpeed, so it is clamped and saved as well.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;
import com.miyaki.FlyspeedClient;
import com.miyaki.client.FlyspeedConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class FlySpeedModule extends dev.selderex.module.Module {
    private float speed = 6.0F;

    public FlySpeedModule() {
        super("Fly Speed", "Controls the built-in Fly Speed multiplier.", "Movement");
        // Because this runs every tick, changes made elsewhere to these four config fields are
        // overwritten within one tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> apply());
    }

    private void apply() {
        FlyspeedConfig config = FlyspeedClient.getConfig();
        config.multiplier = isEnabled() ? speed : 1.0F;
        config.showHudIndicator = false;
        config.enableSurvivalFlightBoost = false;
        config.activationMode = FlyspeedConfig.ActivationMode.ALWAYS;
    }

    @Override
    public void onEnable() {
        apply();
        FlyspeedClient.saveConfig();
    }

    @Override
    public void onDisable() {
        apply();
        FlyspeedClient.saveConfig();
    }

    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }

    public float getSpeed() { return speed; }

    public void setSpeed(float value) {
        // Only the clamped value is kept, so getSpeed returns what clampMultiplier produced rather
        // than the raw argument.
        speed = FlyspeedConfig.clampMultiplier(value);
        apply();
        FlyspeedClient.saveConfig();
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        json.addProperty("flySpeed", speed);
        return json;
    }

    @Override
    public void fromJson(JsonObject json) {
        super.fromJson(json);
        if (json.has("flySpeed")) setSpeed(json.get("flySpeed").getAsFloat());
        // Runs again so the config matches the current enabled state even when the JSON has no
        // flySpeed key.
        apply();
    }
}
