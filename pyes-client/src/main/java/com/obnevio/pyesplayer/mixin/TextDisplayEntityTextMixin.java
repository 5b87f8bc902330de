/*
 * Injects at every return of getText on the nested class_8113.class_8123 type and replaces the
 * text with what hideMatchedServerLabel gives back, so each caller sees that result.
 */
package com.obnevio.pyesplayer.mixin;

import com.obnevio.pyesplayer.PyesPlayerClient;

import net.minecraft.class_2561;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8113.class_8123.class)
public abstract class TextDisplayEntityTextMixin {
	/**
	 * Hands the instance itself to hideMatchedServerLabel along with the text; nothing changes
	 * while INSTANCE is null.
	 */
	@Inject(method = "getText", at = @At("RETURN"), cancellable = true)
	private void pyesPlayer$recolorTextDisplayText(CallbackInfoReturnable<class_2561> cir) {
		PyesPlayerClient mod = PyesPlayerClient.INSTANCE;
		if (mod != null) {
			// Casting through Object turns the mixin's this into the target type it is applied to
			// at runtime.
			cir.setReturnValue(mod.hideMatchedServerLabel(cir.getReturnValue(), (class_8113.class_8123) (Object) this));
		}
	}
}
