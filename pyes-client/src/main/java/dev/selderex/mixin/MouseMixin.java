/*
 * Turns vertical mouse scrolling into zoom steps while ZoomModule reports zooming. Each such event
 * hands ZoomModule's shared instance one step and stops class_312's own scroll handling; otherwise
 * the event reaches the original method unchanged.
 */
package dev.selderex.mixin;

import dev.selderex.module.impl.ZoomModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {
    /**
     * At HEAD, cancelling skips the whole original handler.
     */
    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Scrolling only adjusts zoom while zooming, and the event is then consumed. Zero vertical
        // scroll passes through.
        if (ZoomModule.isZooming() && vertical != 0) {
            // Only the sign is kept: a scroll of 3.0 and one of 0.5 both give a step of 1.
            int direction = vertical > 0 ? 1 : -1;
            ZoomModule.getInstance().adjustZoom(direction);
            ci.cancel();
        }
    }
}
