/*
 * Holds three settings beyond the common ones: an on/off flag that starts off, a size kept within
 * 1 to 6, and a colour that always has full alpha. It draws nothing and reports a zero size, and
 * it saves the three under the keys overlay, overlaySize and overlayColor.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import dev.selderex.module.Module;

import net.minecraft.class_332;

public final class AppleSkinModule extends Module {

    private boolean overlay;
    private int overlaySize = 2;
    private int overlayColor = 0xFFFF8A1E;

    public AppleSkinModule() {
        super("Apple Skin", "Shows saturation on the hunger bar.", "Render");
    }

    public boolean overlay() {
        return overlay;
    }

    public void toggleOverlay() {
        overlay = !overlay;
    }

    public int overlaySize() {
        return overlaySize;
    }

    /**
     * Adds delta, then clamps to 1 through 6: from 2, +5 gives 6 and -3 gives 1.
     */
    public void resizeOverlay(int delta) {
        overlaySize = Math.clamp(overlaySize + delta, 1, 6);
    }

    public int overlayColor() {
        return overlayColor;
    }

    /**
     * ORing in 0xFF000000 sets the alpha byte to 0xFF and leaves the RGB bits alone, so 0x00123456
     * becomes 0xFF123456.
     */
    public void setOverlayColor(int rgb) {
        overlayColor = rgb | 0xFF000000;
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {}

    @Override
    public int getHudWidth() {
        return 0;
    }

    @Override
    public int getHudHeight() {
        return 0;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        json.addProperty("overlay", overlay);
        json.addProperty("overlaySize", overlaySize);
        json.addProperty("overlayColor", overlayColor);
        return json;
    }

    @Override
    public void fromJson(JsonObject json) {
        super.fromJson(json);
        if (json.has("overlay")) overlay = json.get("overlay").getAsBoolean();
        // Loaded values go through the same clamp and alpha forcing as the setters, so a stored
        // size of 9 loads as 6 and a translucent colour loads as opaque.
        if (json.has("overlaySize")) overlaySize = Math.clamp(json.get("overlaySize").getAsInt(), 1, 6);
        if (json.has("overlayColor")) setOverlayColor(json.get("overlayColor").getAsInt());
    }
}
