/*
 * Gates the static onClientTick of PyesSmoothCamClient on the "PYES Freelook" module. While
 * IntegrationHooks.isEnabled reports it off, freelook state is reset and the whole tick is
 * skipped.
 */
package dev.selderex.integration.mixin;

import dev.selderex.integration.IntegrationHooks;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.torteza.smoothcam.PyesSmoothCamClient", remap = false)
public abstract class FreelookControlMixin {
	@Inject(method = "onClientTick", at = @At("HEAD"), cancellable = true)
	private static void pyes$gateFreelook(class_310 client, CallbackInfo ci) {
		if (!IntegrationHooks.isEnabled("PYES Freelook", true)) {
			// The reset runs before the cancel, so state from the last active tick is cleared
			// instead of persisting while ticks are skipped.
			IntegrationHooks.resetFreelook();
			ci.cancel();
		}
	}
}
