/*
 * Holds a smoothly eased zoom factor that other code reads through static accessors. Each client
 * tick checks whether the module's keybind is pressed and moves the current zoom 20% of the way
 * toward the scroll-chosen target while held, or toward 1 when released. Scrolling changes the
 * target in half steps between 1 and 10, and enabling or disabling resets the state.
 */
package dev.selderex.module.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ZoomModule extends dev.selderex.module.Module {
    /**
     * All state is static and shared; `INSTANCE` is the most recently constructed module.
     */
    private static ZoomModule INSTANCE;
    private static boolean zooming = false;
    private static float zoomLevel = 2.0f;
    private static float targetZoomLevel = 2.0f;
    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 10.0f;
    private static final float ZOOM_STEP = 0.5f;
    private static final float SMOOTH_SPEED = 0.2f;

    public ZoomModule() {
        super("Zoom", "Zoom in for a closer view.", "Visual");
        INSTANCE = this;
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    private void tick(class_310 mc) {
        if (!isEnabled()) return;
        if (mc.field_1690 == null || mc.method_22683() == null) return;
        int key = getKeybind();
        // An unset keybind (`GLFW_KEY_UNKNOWN`) never counts as pressed.
        zooming = key != GLFW.GLFW_KEY_UNKNOWN && GLFW.glfwGetKey(mc.method_22683().method_4490(), key) == GLFW.GLFW_PRESS;
        // Ease towards the target zoom while held, back to no zoom otherwise
        if (zooming) {
            // Closes 20% of the remaining gap each tick: from 1 toward 2 the level goes 1.2, 1.36,
            // 1.488 and so on.
            zoomLevel += (targetZoomLevel - zoomLevel) * SMOOTH_SPEED;
        } else {
            zoomLevel += (1.0f - zoomLevel) * SMOOTH_SPEED;
        }
    }

    public static ZoomModule getInstance() { return INSTANCE; }

    public static float getZoomDivisor() {
        if (INSTANCE != null && INSTANCE.isEnabled()) {
            // Returns 1 when the module is disabled or was never constructed, so readers get no
            // zoom.
            return zoomLevel;
        }
        return 1.0f;
    }

    public static boolean isZooming() {
        return zooming && INSTANCE != null && INSTANCE.isEnabled();
    }

    public void adjustZoom(int scroll) {
        if (!isEnabled()) return;
        targetZoomLevel += scroll * ZOOM_STEP;
        // Clamped to 1..10: a target of 10 scrolled up once gives 10.5, which becomes 10.
        targetZoomLevel = Math.max(MIN_ZOOM, Math.min(targetZoomLevel, MAX_ZOOM));
        if (!zooming) {
            // When the key is not held the level jumps to the target, and the next tick starts
            // easing it back toward 1.
            zoomLevel = targetZoomLevel;
        }
    }

    @Override
    public void onEnable() { zooming = false; zoomLevel = 1.0f; targetZoomLevel = 2.0f; }
    @Override
    public void onDisable() { zooming = false; zoomLevel = 1.0f; targetZoomLevel = 2.0f; }

    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }
}
