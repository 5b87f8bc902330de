/*
 * After class_572.setAngles computes its pose, adds a showcase offset taken from
 * ShowcaseAnims.poseFor for the render state. The offsets go onto six shadowed parts, one
 * three-component delta each.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.ShowcaseAnims;

import net.minecraft.class_10034;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class ShowcasePoseMixin {
	/**
	 * The six parts are read in this order as pose.r[0] through pose.r[5], so the order must match
	 * how the pose arrays are built.
	 */
	@Shadow @Final public class_630 field_3391;
	@Shadow @Final public class_630 field_3398;
	@Shadow @Final public class_630 field_3401;
	@Shadow @Final public class_630 field_27433;
	@Shadow @Final public class_630 field_3392;
	@Shadow @Final public class_630 field_3397;

	@Inject(method = "setAngles", at = @At("TAIL"))
	private void pyes$applyShowcasePose(class_10034 state, CallbackInfo ci) {
		// A null pose leaves the stock angles untouched.
		ShowcaseAnims.Pose pose = ShowcaseAnims.poseFor(state);
		if (pose == null) return;
		// Injected at TAIL, so the deltas are added on top of the angles setAngles just set rather
		// than replacing them.
		rotate(field_3391, pose.r[0]);
		rotate(field_3398, pose.r[1]);
		rotate(field_3401, pose.r[2]);
		rotate(field_27433, pose.r[3]);
		rotate(field_3392, pose.r[4]);
		rotate(field_3397, pose.r[5]);
	}

	/**
	 * delta[0], delta[1] and delta[2] are added to field_3654, field_3675 and field_3674
	 * respectively, each cast to float.
	 */
	private static void rotate(class_630 part, double[] delta) {
		part.field_3654 += (float) delta[0];
		part.field_3675 += (float) delta[1];
		part.field_3674 += (float) delta[2];
	}
}
