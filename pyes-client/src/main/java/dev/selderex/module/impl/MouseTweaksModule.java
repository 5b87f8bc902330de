/*
 * Copies this module's enabled state onto four Mouse Tweaks config flags. The tick handler writes
 * them every tick without saving, while onEnable and onDisable write them and then call save. The
 * module starts enabled by default and has no HUD output.
 */
package dev.selderex.module.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_332;

import yalter.mousetweaks.Main;

@Environment(EnvType.CLIENT)
public class MouseTweaksModule extends dev.selderex.module.Module {

    public MouseTweaksModule() {
        super("Mouse Tweaks", "Enhanced inventory dragging and wheel movement.", "Player");
        setDefaultEnabled(true);
        // Running every tick means changes made elsewhere to these four flags are undone within a
        // tick, whichever state the module is in.
        ClientTickEvents.END_CLIENT_TICK.register(client -> apply(isEnabled(), false));
    }

    @Override
    public void onEnable() {
        apply(true, true);
    }

    @Override
    public void onDisable() {
        apply(false, true);
    }

    private void apply(boolean enabled, boolean save) {
        // Nothing happens while Main.config is null; once it is set, the next tick applies the
        // flags.
        if (Main.config == null) return;
        Main.config.rmbTweak = enabled;
        Main.config.lmbTweakWithItem = enabled;
        Main.config.lmbTweakWithoutItem = enabled;
        Main.config.wheelTweak = enabled;
        if (save) Main.config.save();
    }

    @Override
    public void onHudRender(class_332 ctx, float delta) {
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
