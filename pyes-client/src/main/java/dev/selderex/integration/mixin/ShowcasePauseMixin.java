/*
 * When the class_433 screen initializes, adds a "Save outfit and return" button if method_53558 is
 * true and ShowcaseWorld reports an active showcase. Pressing the button deactivates it and hands
 * the save-and-return step to ShowcaseWorld.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.ShowcaseWorld;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public abstract class ShowcasePauseMixin extends class_437 {
	protected ShowcasePauseMixin(class_2561 title) { super(title); }

	@Inject(method = "init", at = @At("TAIL"))
	private void pyes$addSaveButton(CallbackInfo ci) {
		class_433 self = (class_433) (Object) this;
		// Both conditions must hold; otherwise the screen keeps its stock buttons only.
		if (!self.method_53558() || !ShowcaseWorld.active(field_22787)) return;
		// Width is min(214, screenWidth - 16), centred and placed 29 pixels above the bottom. A
		// width of 200 gives a 184-wide button at x 8; a width of 400 gives 214 at x 93.
		class_4185 button = class_4185.method_46430(class_2561.method_43470("Save outfit and return"),
			_button -> {
				// The button goes inactive before the save starts, so a second press is not
				// handled during the save.
				_button.field_22763 = false;
				ShowcaseWorld.saveAndReturn(field_22787);
			}).method_46434((field_22789 - Math.min(214, field_22789 - 16)) / 2, field_22790 - 29,
			Math.min(214, field_22789 - 16), 20).method_46431();
		method_37063(button);
	}
}
