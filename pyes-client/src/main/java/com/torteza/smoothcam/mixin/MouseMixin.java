/*
 * Redirects mouse input to PyesSmoothCamClient. While the camera is active and client.field_1755
 * is null, the accumulated deltas go to handleMouse instead of the vanilla updateMouse. While
 * player input is frozen, vertical scrolling adjusts freecam speed instead of reaching vanilla
 * handling.
 */
package com.torteza.smoothcam.mixin;

import com.torteza.smoothcam.PyesSmoothCamClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MouseMixin
{
    @Shadow private class_310 field_1779;
    @Shadow private double field_1789;
    @Shadow private double field_1787;

    @Inject(method = "updateMouse", at = @At("HEAD"), cancellable = true)
    private void pyesSmoothCam$lookOnlyCamera(double timeDelta, CallbackInfo ci)
    {
        // Vanilla handling runs when the camera is inactive or when field_1755 is non-null; both
        // conditions must fail for the override to apply.
        if (!PyesSmoothCamClient.isCameraActive() || this.field_1779.field_1755 != null) return;

        // Both accumulated deltas and a value read from the client options are passed together, so
        // handleMouse has everything it needs to turn them into camera rotation.
        PyesSmoothCamClient.handleMouse(this.field_1789, this.field_1787,
                this.field_1779.field_1690.method_42495().method_41753());
        // Because updateMouse is cancelled, these accumulators are cleared here so the same deltas
        // are not handed over again on a later call.
        this.field_1789 = 0.0D;
        this.field_1787 = 0.0D;

        ci.cancel();
    }

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void pyesSmoothCam$adjustFreecamSpeed(long window, double horizontal, double vertical, CallbackInfo ci)
    {
        if (!PyesSmoothCamClient.shouldFreezePlayerInput() || this.field_1779.field_1755 != null)
        {
            return;
        }

        // Only the vertical scroll amount is used; horizontal is ignored. Cancelling keeps the
        // scroll from reaching vanilla handling.
        PyesSmoothCamClient.adjustFreecamSpeed(vertical);
        ci.cancel();
    }
}
