/*
 * Raises brightness by writing the gamma option through mixin accessors, and toggles itself with
 * its keybind. A tick handler watches for the key going down and, while the module is enabled,
 * writes gamma again on every tick. Enabling records the gamma found at that time in
 * originalGamma, and disabling writes it back. brightness is kept within 0..1000 and divided by
 * 100 to give the gamma value; it is persisted under "brightness".
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import dev.selderex.gui.WorldGuiSession;
import dev.selderex.mixin.GameOptionsAccessor;
import dev.selderex.mixin.SimpleOptionAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class FullbrightModule extends dev.selderex.module.Module {
    /**
     * Set to the most recently built instance; getInstance returns null before any module is
     * constructed.
     */
    private static FullbrightModule instance;

    private float brightness = 1000f;
    /**
     * Holds last tick's key state, so a key held over many ticks causes only one toggle.
     */
    private boolean keyWasDown = false;
    /**
     * A value of -1 means no gamma has been captured yet. Nothing here resets it, so the first
     * captured value is kept across every later toggle.
     */
    private double originalGamma = -1;

    public FullbrightModule() {
        super("Fullbright", "Increases game brightness.", "Render");
        instance = this;
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            int key = getKeybind();
            // Edge-triggered: the module toggles only on the tick the key goes down, and only with
            // a player, no open screen and movement not blocked. Codes outside
            // GLFW_KEY_SPACE..GLFW_KEY_LAST (32..348) are ignored.
            boolean down = client.field_1724 != null && client.field_1755 == null && !WorldGuiSession.blocksMovement() && key >= GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_LAST && GLFW.glfwGetKey(class_310.method_1551().method_22683().method_4490(), key) == GLFW.GLFW_PRESS;
            if (down && !keyWasDown) toggle();
            keyWasDown = down;
            // Writing gamma every tick undoes any other change to it while the module is enabled.
            if (isEnabled()) applyBrightness();
        });
    }

    public static FullbrightModule getInstance() { return instance; }
    public float getBrightness() { return brightness; }
    public void setBrightness(float value) {
        // NaN or infinity becomes 1000, -5 becomes 0, and 2000 becomes 1000.
        brightness = Float.isFinite(value) ? Math.max(0, Math.min(1000, value)) : 1000f;
        if (isEnabled()) applyBrightness();
    }

    @Override
    public void onEnable() {
        captureOriginalGamma();
        applyBrightness();
    }

    @Override
    public void onDisable() {
        // If no gamma was ever captured, nothing is restored.
        if (originalGamma >= 0) setGamma(originalGamma);
    }

    private void captureOriginalGamma() {
        if (originalGamma >= 0) return;
        try {
            class_315 opts = class_310.method_1551().field_1690;
            originalGamma = ((GameOptionsAccessor) opts).selderex$getGammaOption().method_41753();
        } catch (Exception e) {
            // If reading the option fails, 1.0 is recorded as the value to restore later.
            originalGamma = 1.0;
        }
    }

    private void applyBrightness() {
        captureOriginalGamma();
        // With brightness 250, gamma is set to 2.5; with the default 1000, it is 10.0.
        setGamma(brightness / 100.0);
    }

    private void setGamma(double gamma) {
        try {
            class_315 opts = class_310.method_1551().field_1690;
            ((SimpleOptionAccessor) ((GameOptionsAccessor) opts).selderex$getGammaOption()).selderex$setValue(gamma);
        } catch (Exception ignored) {}
    }

    @Override public JsonObject toJson() { JsonObject json = super.toJson(); json.addProperty("brightness", brightness); return json; }
    @Override public void fromJson(JsonObject json) { super.fromJson(json); if (json.has("brightness")) setBrightness(json.get("brightness").getAsFloat()); }
    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }
}
