/*
 * Cancels PyesKeysModule's onTick from its first instruction whenever
 * WorldGuiSession.blocksMovement() is true. While the session blocks movement, that module does
 * none of its per-tick work.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.WorldGuiSession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.selderex.module.impl.PyesKeysModule", remap = false)
public abstract class WorldPanelCommandsMixin {
    @Inject(method = "onTick", at = @At("HEAD"), cancellable = true)
    private void pyes$textOwnsCommands(CallbackInfo callback) { if (WorldGuiSession.blocksMovement()) callback.cancel(); }
}
