/*
 * Keeps the selected server list entry from being edited or deleted when it is a PromoServerEntry.
 * It turns the two shadowed buttons inactive after method_20121 runs, and cancels the two button
 * handlers at their head.
 */
package dev.selderex.integration.mixin;

import dev.selderex.update.PromoServerEntry;

import net.minecraft.class_4185;
import net.minecraft.class_4267;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Disables editing and deleting while a promoted server entry is selected.
 */
@Mixin(class_500.class)
abstract class PromoServerControlsMixin {
	/**
	 * field_3043 is read for its selected entry via method_25334; field_3041 and field_3047 are
	 * the two buttons whose field_22763 flag is cleared.
	 */
	@Shadow protected class_4267 field_3043;
	@Shadow private class_4185 field_3041;
	@Shadow private class_4185 field_3047;

	/**
	 * Injected at TAIL, so it overrides whatever field_22763 value method_20121 has just assigned
	 * to the two buttons.
	 */
	@Inject(method = "method_20121", at = @At("TAIL"))
	private void pyesLockPromoButtons(CallbackInfo ci) {
		if (field_3043.method_25334() instanceof PromoServerEntry) {
			field_3041.field_22763 = false;
			field_3047.field_22763 = false;
		}
	}

	/**
	 * The handlers are also guarded directly, so a call that reaches them while a promo is
	 * selected still does nothing.
	 */
	@Inject(method = {"method_19915", "method_19914"}, at = @At("HEAD"), cancellable = true)
	private void pyesBlockPromoEditAndDelete(class_4185 button, CallbackInfo ci) {
		if (field_3043.method_25334() instanceof PromoServerEntry) {
			ci.cancel();
		}
	}
}
