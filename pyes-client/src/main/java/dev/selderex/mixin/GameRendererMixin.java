/*
 * Scales the field of view returned by class_757's getFov. After the original method computes its
 * value, the result is divided by the divisor ZoomModule reports, so zoom narrows the view without
 * replacing the original calculation.
 */
package dev.selderex.mixin;

import dev.selderex.module.impl.ZoomModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {
    /**
     * Injecting at RETURN reads the finished value, and cancellable must be true for
     * setReturnValue to be allowed.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void modifyFovWithZoom(CallbackInfoReturnable<Float> cir) {
        float zoomDivisor = ZoomModule.getZoomDivisor();
        // A divisor of exactly 1 leaves the value untouched. Example: 70 with a divisor of 4
        // becomes 17.5.
        if (zoomDivisor == 1.0F) return;
        float originalFov = cir.getReturnValue();
        cir.setReturnValue(originalFov / zoomDivisor);
    }
}
