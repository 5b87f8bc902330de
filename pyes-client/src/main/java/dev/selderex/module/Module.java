/*
 * Base type for HUD modules: each has a name, description and category fixed at construction, plus
 * common HUD settings (position, scales, padding, background alpha, shadow, keybind, lock) that
 * subclasses extend. Subclasses supply the drawing and the unscaled content size, and
 * drawBackground and the scaled-size getters build on that size. Turning a module on or off
 * through toggle or setEnabled runs onEnable or onDisable, has the module manager rebuild its
 * enabled list, then has the config manager save. toJson and fromJson carry the common settings,
 * and fromJson applies the same ranges as the setters.
 */
package dev.selderex.module;

import com.google.gson.JsonObject;

import dev.selderex.SeldeRex;
import dev.selderex.gui.HudEditScreen;
import dev.selderex.gui.RoundedSurface;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public abstract class Module {

    private final String name;
    private final String description;
    private final String category;

    /**
     * Written directly by setDefaultEnabled and fromJson, which skip the callbacks and the
     * enabled-list rebuild, so the manager's list shows that state only after its next
     * updateEnabledCache.
     */
    private boolean enabled = false;
    private boolean showBackground = true;
    private boolean textShadow = true;
    /**
     * Top-left of the content area; drawBackground grows its box by padding beyond this point on
     * every side.
     */
    private float hudX = 10.0f;
    private float hudY = 10.0f;
    private float hudScale = 1.0f;
    private float textScale = 1.0f;
    private int padding = 4;
    /**
     * Alpha byte of the background fill, kept within 0 to 255 by the setter and by fromJson; 0xB0
     * is 176.
     */
    private int backgroundAlpha = 0xB0;
    /**
     * GLFW_KEY_UNKNOWN means no key is bound, which getKeybindName reports as "None".
     */
    private int keybind = GLFW.GLFW_KEY_UNKNOWN;
    private boolean hudLocked = false;

    protected Module(String name, String description, String category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    /**
     * Sets the state without a callback, a list rebuild or a save, so a value set here reaches the
     * manager's enabled list only at its next updateEnabledCache.
     */
    protected final void setDefaultEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Subclasses draw their content here; the two abstract size methods give the unscaled size
     * that drawBackground and the scaled getters rely on.
     */
    public abstract void onHudRender(class_332 context, float tickDelta);

    public abstract int getHudWidth();

    public abstract int getHudHeight();

    /**
     * No-op by default; ModuleManager calls it at the end of each client tick for every module in
     * its enabled list.
     */
    public void onTick() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Unlike setEnabled, this always flips the state, runs one callback, rebuilds the list and
     * saves. The callback runs before the rebuild, so during onEnable the manager's enabled list
     * does not yet contain this module.
     */
    public final void toggle() {
        this.enabled = !this.enabled;
        if (this.enabled) this.onEnable(); else this.onDisable();
        SeldeRex.getModuleManager().updateEnabledCache();
        SeldeRex.getConfigManager().save();
    }

    protected void drawBackground(class_332 context) {
        // Draws nothing when the background is off or when the field read from the client instance
        // holds a HudEditScreen.
        if (!this.showBackground || class_310.method_1551().field_1755 instanceof HudEditScreen) {
            return;
        }
        // The box is the content area grown by padding on all sides: with hudX 10, hudY 10,
        // padding 4 and content 50 by 9, it spans x 6 to 64 and y 6 to 23; a fractional hudX such
        // as 10.7 is cut to 10 first.
        int px = this.padding;
        int bx = (int) this.hudX - px;
        int by = (int) this.hudY - px;
        int bw = this.getHudWidth() + px * 2;
        int bh = this.getHudHeight() + px * 2;
        // Alpha is clamped to 0 to 255, and a fully transparent fill skips the draw call entirely.
        int a = Math.max(0, Math.min(255, this.backgroundAlpha));
        if (a == 0) {
            return;
        }
        // Alpha goes in the top byte over a fixed near-black RGB, so the default 0xB0 gives
        // 0xB0050507.
        int fill = a << 24 | 0x050507;
        RoundedSurface.fill(context, bx, by, bx + bw, by + bh, 9, fill);
    }

    /**
     * Writes every common setting under its own key; subclasses call this and add their keys to
     * the same object.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("enabled", this.enabled);
        json.addProperty("showBackground", this.showBackground);
        json.addProperty("textShadow", this.textShadow);
        json.addProperty("hudX", this.hudX);
        json.addProperty("hudY", this.hudY);
        json.addProperty("hudScale", this.hudScale);
        json.addProperty("textScale", this.textScale);
        json.addProperty("padding", this.padding);
        json.addProperty("backgroundAlpha", this.backgroundAlpha);
        json.addProperty("keybind", this.keybind);
        json.addProperty("hudLocked", this.hudLocked);
        return json;
    }

    /**
     * Every key is optional, and a missing key leaves the current value. Scales, padding and alpha
     * are clamped as in their setters, so a stored hudScale of 5 loads as 3.0. enabled is set
     * directly, without onEnable or the enabled-list rebuild.
     */
    public void fromJson(JsonObject json) {
        if (json.has("enabled")) this.enabled = json.get("enabled").getAsBoolean();
        if (json.has("showBackground")) this.showBackground = json.get("showBackground").getAsBoolean();
        if (json.has("textShadow")) this.textShadow = json.get("textShadow").getAsBoolean();
        if (json.has("hudX")) this.hudX = json.get("hudX").getAsFloat();
        if (json.has("hudY")) this.hudY = json.get("hudY").getAsFloat();
        if (json.has("hudScale")) this.hudScale = clamp(json.get("hudScale").getAsFloat(), 0.5f, 3.0f);
        if (json.has("textScale")) this.textScale = clamp(json.get("textScale").getAsFloat(), 0.5f, 2.5f);
        if (json.has("padding")) this.padding = Math.max(0, Math.min(20, json.get("padding").getAsInt()));
        if (json.has("backgroundAlpha")) this.backgroundAlpha = Math.max(0, Math.min(255, json.get("backgroundAlpha").getAsInt()));
        if (json.has("keybind")) this.keybind = json.get("keybind").getAsInt();
        if (json.has("hudLocked")) this.hudLocked = json.get("hudLocked").getAsBoolean();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The callback, rebuild and save run only on a real change, so setting the current value again
     * does nothing beyond the assignment.
     */
    public void setEnabled(boolean enabled) {
        boolean wasEnabled = this.enabled;
        this.enabled = enabled;
        if (wasEnabled != enabled) {
            if (enabled) this.onEnable(); else this.onDisable();
            SeldeRex.getModuleManager().updateEnabledCache();
            SeldeRex.getConfigManager().save();
        }
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public boolean isTextShadow() {
        return textShadow;
    }

    public void setTextShadow(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public float getHudX() {
        return hudX;
    }

    public float getHudY() {
        return hudY;
    }

    public void setHudX(float hudX) {
        this.hudX = hudX;
    }

    public void setHudY(float hudY) {
        this.hudY = hudY;
    }

    public float getHudScale() {
        return hudScale;
    }

    /**
     * Clamped to 0.5 through 3.0, so 0.2 becomes 0.5.
     */
    public void setHudScale(float hudScale) {
        this.hudScale = clamp(hudScale, 0.5f, 3.0f);
    }

    public float getTextScale() {
        return textScale;
    }

    public void setTextScale(float textScale) {
        this.textScale = clamp(textScale, 0.5f, 2.5f);
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = Math.max(0, Math.min(20, padding));
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = Math.max(0, Math.min(255, backgroundAlpha));
    }

    /**
     * Content size times both scales, rounded: a width of 100 with hudScale 1.5 and textScale 1.2
     * gives 180.
     */
    public int getScaledHudWidth() {
        return Math.round(this.getHudWidth() * this.hudScale * this.textScale);
    }

    public int getScaledHudHeight() {
        return Math.round(this.getHudHeight() * this.hudScale * this.textScale);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public int getKeybind() {
        return keybind;
    }

    public void setKeybind(int keybind) {
        this.keybind = keybind;
    }

    public boolean isHudLocked() {
        return hudLocked;
    }

    public void setHudLocked(boolean hudLocked) {
        this.hudLocked = hudLocked;
    }

    /**
     * setEnabled(false) runs onDisable, the rebuild and a save only if the module was enabled; the
     * remaining fields are then written directly and are not saved here.
     */
    public void resetCommonSettings() {
        setEnabled(false);
        this.showBackground = true;
        this.textShadow = true;
        this.hudX = 10.0f;
        this.hudY = 10.0f;
        this.hudScale = 1.0f;
        this.textScale = 1.0f;
        this.padding = 4;
        this.backgroundAlpha = 0xB0;
        this.keybind = GLFW.GLFW_KEY_UNKNOWN;
        this.hudLocked = false;
    }

    /**
     * A bound key's name comes from GLFW's glfwGetKeyName with scancode 0, and GLFW returns null
     * for keys that have no printable name.
     */
    public String getKeybindName() {
        if (this.keybind == GLFW.GLFW_KEY_UNKNOWN) {
            return "None";
        }
        return GLFW.glfwGetKeyName(this.keybind, 0);
    }

}
