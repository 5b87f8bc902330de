/*
 * Wraps PyesPlayerClient's onEndTick. Before the tick it consumes a pending internal toggle and
 * syncs player state through IntegrationHooks, and it syncs state again after the tick, so changes
 * made on either side are exchanged around each tick.
 */
package dev.selderex.integration.mixin;

import dev.selderex.integration.IntegrationHooks;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.obnevio.pyesplayer.PyesPlayerClient", remap = false)
public abstract class PyesPlayerControlMixin {
	@Inject(method = "onEndTick", at = @At("HEAD"))
	private void pyes$beforeStandaloneTick(class_310 client, CallbackInfo ci) {
		// The toggle is consumed before the first sync, so the sync and the tick body both see its
		// result.
		IntegrationHooks.consumePlayerInternalToggle(this);
		IntegrationHooks.syncPlayerState(this);
	}

	@Inject(method = "onEndTick", at = @At("TAIL"))
	private void pyes$afterStandaloneTick(class_310 client, CallbackInfo ci) {
		// A second sync at TAIL picks up whatever the tick body changed.
		IntegrationHooks.syncPlayerState(this);
	}
}
