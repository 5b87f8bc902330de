/*
 * Registers a HUD module, enabled by default, that draws nothing itself and reports a fixed 132 by
 * 126 box for layout.
 */
package dev.selderex.module.impl;

import dev.selderex.module.Module;

import net.minecraft.class_332;

public final class ScoreboardModule extends Module {
    public ScoreboardModule() {
        super("Scoreboard", "Show, hide, scale and position the vanilla sidebar.", "HUD");
        setDefaultEnabled(true);
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {}

    @Override public int getHudWidth() { return 132; }
    @Override public int getHudHeight() { return 126; }
}
