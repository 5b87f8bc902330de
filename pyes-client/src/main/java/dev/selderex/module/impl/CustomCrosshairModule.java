/*
 * Holds two 15×15 on/off pixel grids, "Always" and "Hit Range", plus on/off flags for each, a
 * style mode, a render scale and a colour. The editingHit flag picks which grid setPixel,
 * getPixel, clearPattern and resetPattern act on, while getActivePixel and shouldRender let a
 * caller ask about either grid directly. The HUD hooks draw nothing and report zero size, so any
 * drawing is done by code that reads these getters. toJson and fromJson save and restore all of
 * this state, with each grid stored as a 225-character string of '0' and '1'.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonObject;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class CustomCrosshairModule extends dev.selderex.module.Module {
    /**
     * Each grid is a row-major array of GRID_SIZE * GRID_SIZE = 225 cells, and cell (x, y) sits at
     * index y * 15 + x, so (7, 3) is index 52.
     */
    public static final int GRID_SIZE = 15;

    private final boolean[] alwaysPixels = new boolean[GRID_SIZE * GRID_SIZE];
    private final boolean[] hitPixels = new boolean[GRID_SIZE * GRID_SIZE];

    /**
     * Picks the grid the editing methods change; it starts true, so Hit Range is edited first.
     */
    private boolean editingHit = true;
    private boolean alwaysEnabled = true;
    private boolean hitEnabled = true;
    /**
     * 0 is VANILLA, 1 is WHITE and 2 is CUSTOM; cycleStyle wraps 2 back to 0, and fromJson clamps
     * loaded values to 0..2.
     */
    private int styleMode = 0;
    private int renderScale = 1;
    private int color = 0xFFFFFFFF;

    public CustomCrosshairModule() {
        super("Crosshair", "Editable Always and Hit Range crosshairs.", "Render");
        resetAlways();
        resetHit();
    }

    public boolean isEditingHit() {
        return editingHit;
    }

    public String editingName() {
        return editingHit ? "HIT RANGE" : "ALWAYS";
    }

    public void toggleEditing() {
        editingHit = !editingHit;
    }

    public boolean isAlwaysEnabled() {
        return alwaysEnabled;
    }

    public void toggleAlways() {
        alwaysEnabled = !alwaysEnabled;
    }

    public boolean isHitEnabled() {
        return hitEnabled;
    }

    public void toggleHit() {
        hitEnabled = !hitEnabled;
    }

    public boolean usesVanillaStyle() {
        return styleMode == 0;
    }

    public boolean forcesWhiteStyle() {
        return styleMode == 1;
    }

    public String styleName() {
        return styleMode == 0 ? "VANILLA" : styleMode == 1 ? "WHITE" : "CUSTOM";
    }

    public void cycleStyle() {
        styleMode = (styleMode + 1) % 3;
    }

    public int getRenderScale() {
        return renderScale;
    }

    public void setRenderScale(int value) {
        // Clamped to 1..3, so 0 becomes 1 and 5 becomes 3.
        renderScale = Math.max(1, Math.min(3, value));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        // Keeps the low 24 RGB bits and forces full alpha, so 0x00123456 becomes 0xFF123456 and
        // 0x80FF0000 becomes 0xFFFF0000.
        color = 0xFF000000 | (value & 0x00FFFFFF);
    }

    public boolean hidesVanilla() {
        return true;
    }

    public boolean shouldRender(boolean hit) {
        return hit ? hitEnabled : alwaysEnabled;
    }

    public boolean getActivePixel(int x, int y, boolean hit) {
        return getPixel(hit ? hitPixels : alwaysPixels, x, y);
    }

    public boolean getPixel(int x, int y) {
        return getPixel(editingHit ? hitPixels : alwaysPixels, x, y);
    }

    public void setPixel(int x, int y, boolean on) {
        boolean[] pixels = editingHit ? hitPixels : alwaysPixels;
        // Coordinates outside the grid are dropped without an error, so callers may pass any
        // cursor position.
        if (inside(x, y)) pixels[y * GRID_SIZE + x] = on;
    }

    public void clearPattern() {
        Arrays.fill(editingHit ? hitPixels : alwaysPixels, false);
    }

    public void resetPattern() {
        if (editingHit) resetHit();
        else resetAlways();
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && y >= 0 && x < GRID_SIZE && y < GRID_SIZE;
    }

    /**
     * inside is checked first, so the array is never indexed out of bounds and any outside cell
     * reads as off.
     */
    private static boolean getPixel(boolean[] pixels, int x, int y) {
        return inside(x, y) && pixels[y * GRID_SIZE + x];
    }

    private static void set(boolean[] pixels, int x, int y) {
        if (inside(x, y)) pixels[y * GRID_SIZE + x] = true;
    }

    /**
     * The default pattern is a plus sign centred on (7, 7), with each arm covering 3..11; the
     * centre cell is set by both calls.
     */
    private void resetAlways() {
        Arrays.fill(alwaysPixels, false);
        for (int i = 3; i <= 11; i++) {
            set(alwaysPixels, 7, i);
            set(alwaysPixels, i, 7);
        }
    }

    private void resetHit() {
        Arrays.fill(hitPixels, false);
        // Four corner brackets around the center hole.
        set(hitPixels, 4, 4); set(hitPixels, 5, 4); set(hitPixels, 4, 5);
        set(hitPixels, 9, 4); set(hitPixels, 10, 4); set(hitPixels, 10, 5);
        set(hitPixels, 4, 9); set(hitPixels, 4, 10); set(hitPixels, 5, 10);
        set(hitPixels, 10, 9); set(hitPixels, 9, 10); set(hitPixels, 10, 10);
    }

    private static String encode(boolean[] pixels) {
        StringBuilder builder = new StringBuilder(pixels.length);
        for (boolean on : pixels) builder.append(on ? '1' : '0');
        return builder.toString();
    }

    /**
     * Null or wrong-length text leaves the grid unchanged, and any character other than '1' reads
     * as off.
     */
    private static void decode(String text, boolean[] pixels) {
        if (text == null || text.length() != pixels.length) return;
        for (int i = 0; i < pixels.length; i++) pixels[i] = text.charAt(i) == '1';
    }

    @Override public void onHudRender(class_332 ctx, float tickDelta) { }
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }

    @Override
    public JsonObject toJson() {
        JsonObject object = super.toJson();
        object.addProperty("editingHit", editingHit);
        object.addProperty("alwaysEnabled", alwaysEnabled);
        object.addProperty("hitEnabled", hitEnabled);
        object.addProperty("styleMode", styleMode);
        object.addProperty("renderScale", renderScale);
        object.addProperty("color", color);
        object.addProperty("alwaysPattern", encode(alwaysPixels));
        object.addProperty("hitPattern", encode(hitPixels));
        return object;
    }

    @Override
    public void fromJson(JsonObject object) {
        super.fromJson(object);
        if (object.has("editingHit")) editingHit = object.get("editingHit").getAsBoolean();
        if (object.has("alwaysEnabled")) alwaysEnabled = object.get("alwaysEnabled").getAsBoolean();
        if (object.has("hitEnabled")) hitEnabled = object.get("hitEnabled").getAsBoolean();
        // A stored 7 loads as 2 and -1 as 0.
        if (object.has("styleMode")) styleMode = Math.max(0, Math.min(2, object.get("styleMode").getAsInt()));
        // These go through the setters, so saved values get the same clamping and forced alpha as
        // live edits.
        if (object.has("renderScale")) setRenderScale(object.get("renderScale").getAsInt());
        if (object.has("color")) setColor(object.get("color").getAsInt());
        if (object.has("alwaysPattern")) decode(object.get("alwaysPattern").getAsString(), alwaysPixels);
        if (object.has("hitPattern")) decode(object.get("hitPattern").getAsString(), hitPixels);
    }
}
