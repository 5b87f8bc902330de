/*
 * Registers an Inventory module, enabled by default, that draws nothing on the HUD and reports a 0
 * by 0 box.
 */
package dev.selderex.module.impl;

import dev.selderex.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ShulkerTooltipModule extends Module {

    public ShulkerTooltipModule() {
        super("Shulker Tooltip", "Previews stored items in shulker tooltips.", "Inventory");
        setDefaultEnabled(true);
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
    }

    @Override
    public int getHudWidth() {
        return 0;
    }

    @Override
    public int getHudHeight() {
        return 0;
    }
}
