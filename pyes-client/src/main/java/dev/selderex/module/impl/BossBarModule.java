/*
 * Declares a HUD-category module that starts enabled by default, draws nothing in onHudRender and
 * reports a zero-sized box.
 */
package dev.selderex.module.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class BossBarModule extends dev.selderex.module.Module {
    public BossBarModule() {
        super("Boss Bar", "Show or hide the vanilla boss bar.", "HUD");
        setDefaultEnabled(true);
    }
    @Override public void onHudRender(class_332 ctx, float tickDelta) {}
    @Override public int getHudWidth() { return 0; }
    @Override public int getHudHeight() { return 0; }
}
