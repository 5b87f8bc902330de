/*
 * Hooks two methods of class_757 into PyesSmoothCamClient. One skips renderHand entirely while the
 * hand and HUD should be hidden. The other swaps the result of getFov for the active mode's value
 * while the camera is active.
 */
package com.torteza.smoothcam.mixin;

import com.torteza.smoothcam.PyesSmoothCamClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin
{
    /**
     * HEAD plus cancellable lets the whole method be skipped, so none of renderHand runs once
     * cancelled.
     */
    @Inject(method = "renderHand", at = @At("HEAD"), cancellable = true)
    private void pyesSmoothCam$hideHand(
            float tickProgress,
            boolean sleeping,
            Matrix4f positionMatrix,
            CallbackInfo ci)
    {
        if (PyesSmoothCamClient.shouldHideHandAndHud())
        {
            ci.cancel();
        }
    }

    /**
     * At RETURN the vanilla FOV is already computed and readable through cir. Nothing changes
     * unless the camera is active.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void pyesSmoothCam$useModeFov(
            class_4184 camera,
            float tickProgress,
            boolean changingFov,
            CallbackInfoReturnable<Float> cir)
    {
        if (PyesSmoothCamClient.isCameraActive())
        {
            // The vanilla result is handed to getActiveModeFov as input, and whatever that returns
            // becomes the value getFov gives its caller.
            cir.setReturnValue(PyesSmoothCamClient.getActiveModeFov(cir.getReturnValue()));
        }
    }
}
