/*
 * Replaces what getCustomName returns for every class_1297. A class_1657 has its text passed
 * through recolorNameplateText; any other entity has it passed through hideMatchedServerLabel,
 * together with the entity itself.
 */
package com.obnevio.pyesplayer.mixin;

import com.obnevio.pyesplayer.PyesPlayerClient;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityCustomNameMixin {
	@Inject(method = "getCustomName", at = @At("RETURN"), cancellable = true)
	private void pyesPlayer$recolorCustomName(CallbackInfoReturnable<class_2561> cir) {
		PyesPlayerClient mod = PyesPlayerClient.INSTANCE;
		// While INSTANCE is null, no return value is set, so the original name passes through
		// unchanged.
		if (mod == null) {
			return;
		}

		class_1297 entity = (class_1297) (Object) this;
		cir.setReturnValue(entity instanceof class_1657
			? mod.recolorNameplateText(cir.getReturnValue())
			: mod.hideMatchedServerLabel(cir.getReturnValue(), entity));
	}
}
