/*
 * Injects at every return of class_1657.getDisplayName and swaps the returned text for what
 * recolorNameplateText gives back, so each caller receives the recolored name.
 */
package com.obnevio.pyesplayer.mixin;

import com.obnevio.pyesplayer.PyesPlayerClient;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityNameMixin {
	/**
	 * Passes the name through recolorNameplateText; while INSTANCE is null the original value is
	 * returned untouched.
	 */
	@Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
	private void pyesPlayer$recolorPlayerName(CallbackInfoReturnable<class_2561> cir) {
		PyesPlayerClient mod = PyesPlayerClient.INSTANCE;
		if (mod != null) {
			// setReturnValue works only because the injection is cancellable; this uses the
			// one-argument overload, without a raw name.
			cir.setReturnValue(mod.recolorNameplateText(cir.getReturnValue()));
		}
	}
}
