/*
 * Adds one colour to the common settings and saves it under the actionColor key. It draws nothing
 * and reports a zero size, so its scaled size is zero as well.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import dev.selderex.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/** Holds the colour setting for the item-use progress shown above the experience bar. */
@Environment(EnvType.CLIENT)
public final class ActionBarModule extends Module {

    /** Opaque red. */
    private int color = 0xFFFF2D35;

    public ActionBarModule() {
        super("Action Bar", "Shows item-use progress above the experience bar.", "HUD");
    }

    public int getColor() {
        return color;
    }

    /**
     * Keeps only the low 24 RGB bits and forces full alpha, so 0x1200FF00 becomes 0xFF00FF00.
     */
    public void setColor(int color) {
        this.color = 0xFF000000 | (color & 0xFFFFFF);
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
    }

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
        json.addProperty("actionColor", this.color);
        return json;
    }

    @Override
    public void fromJson(JsonObject json) {
        // Loading goes through setColor, so any alpha stored in actionColor is replaced by 0xFF.
        super.fromJson(json);
        if (json.has("actionColor")) {
            this.setColor(json.get("actionColor").getAsInt());
        }
    }
}
