/*
 * Runs at the head of onInitializeClient in three external client classes. It cancels the call
 * when IntegrationHooks.markFirstInitialization returns false for the running class's name, so a
 * repeated initialization of a class it has already seen is skipped.
 */
package dev.selderex.integration.mixin;

import dev.selderex.integration.IntegrationHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
	targets = {
		"com.obnevio.pyesplayer.PyesPlayerClient",
		"com.obnevio.inventorylayout.InventoryLayoutClient",
		"com.torteza.smoothcam.PyesSmoothCamClient"
	},
	remap = false
)
public abstract class ExternalInitGuardMixin {
	@Inject(method = "onInitializeClient", at = @At("HEAD"), cancellable = true)
	private void pyes$preventDoubleInit(CallbackInfo ci) {
		// The mixin is merged into each target, so getClass() gives the target's own class name
		// rather than this mixin's. Each of the three targets is therefore tracked under its own
		// key.
		if (!IntegrationHooks.markFirstInitialization(getClass().getName())) {
			ci.cancel();
		}
	}
}
