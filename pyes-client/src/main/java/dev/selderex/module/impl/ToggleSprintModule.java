/*
 * Decides whether the player should sprint and draws a fixed label. shouldSprint is true only when
 * the module is enabled, mc.field_1724 exists and mc.field_1755 is null,
 * method_7344().method_7586() is above 6, none of method_5715, method_5681, method_6101 or
 * method_5765 hold, and field_1894 reports method_1434. The static INSTANCE holds the most
 * recently constructed module for getInstance. onDisable clears field_1867 through
 * method_23481(false).
 */
package dev.selderex.module.impl;

import dev.selderex.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ToggleSprintModule extends Module {
    /**
     * Null until a module is constructed; each later construction replaces it.
     */
    private static ToggleSprintModule INSTANCE;
    private boolean cachedActive = false;
    private String cachedLabel = "[Sprinting (Toggled)]";

    public ToggleSprintModule() {
        super("ToggleSprint", "Automatically keeps you sprinting.", "Movement");
        INSTANCE = this;
    }

    public static ToggleSprintModule getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        class_310 mc = class_310.method_1551();
        // Skipped when the options or that field are null.
        if (mc.field_1690 != null && mc.field_1690.field_1867 != null) {
            mc.field_1690.field_1867.method_23481(false);
        }
    }

    public boolean shouldSprint() {
        class_310 mc = class_310.method_1551();
        if (!this.isEnabled() || mc.field_1724 == null || mc.field_1755 != null) {
            return false;
        }
        // A value of 6 or less stops sprinting.
        if (mc.field_1724.method_7344().method_7586() <= 6) {
            return false;
        }
        if (mc.field_1724.method_5715() || mc.field_1724.method_5681() || mc.field_1724.method_6101()) {
            return false;
        }
        if (mc.field_1724.method_5765()) {
            return false;
        }
        return mc.field_1690.field_1894.method_1434();
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Active needs both shouldSprint and method_5624 on mc.field_1724.
        boolean active = this.shouldSprint() && mc.field_1724 != null && mc.field_1724.method_5624();
        if (active != cachedActive) {
            cachedActive = active;
            cachedLabel = active ? "[Sprinting (Toggled)]" : "[Sprinting (Toggled)]";
        }
        int x = (int) this.getHudX();
        int y = (int) this.getHudY();
        mc.field_1772.method_1727(cachedLabel);
        drawBackground(ctx);
        ctx.method_51433(mc.field_1772, cachedLabel, x + 4, y + 2, 0xFFFFFFFF, isTextShadow());
    }

    @Override
    public int getHudWidth() {
        // Label width plus 4 pixels on each side, matching the x + 4 text offset in onHudRender.
        return class_310.method_1551().field_1772.method_1727("[Sprinting (Toggled)]") + 8;
    }

    @Override
    public int getHudHeight() {
        return 12;
    }
}
