/*
 * At the end of the target's update, whenever PyesSmoothCamClient reports the camera active, this
 * replaces the position and rotation with values from PyesSmoothCamClient. Nothing is overridden
 * when it is inactive.
 */
package com.torteza.smoothcam.mixin;

import com.torteza.smoothcam.PyesSmoothCamClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin
{
    @Shadow private boolean field_18719;

    @Shadow protected abstract void method_19322(class_243 pos);
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    /**
     * The TAIL injection runs after the target's own update body, so the position and angles set
     * below replace whatever that body computed for this frame.
     */
    @Inject(method = "update", at = @At("TAIL"))
    private void pyesSmoothCam$overrideCamera(
            class_1937 area,
            class_1297 focusedEntity,
            boolean thirdPerson,
            boolean inverseView,
            float tickProgress,
            CallbackInfo ci)
    {
        if (!PyesSmoothCamClient.isCameraActive())
        {
            return;
        }

        // The shadowed flag is forced to true on every frame the override applies, before the
        // shadowed setters are called.
        this.field_18719 = true;
        // The focused entity and the partial-tick value are passed through, so PyesSmoothCamClient
        // can produce a position for this exact frame rather than per tick.
        this.method_19322(PyesSmoothCamClient.getCameraPos(focusedEntity, tickProgress));
        this.method_19325(PyesSmoothCamClient.getRenderYaw(), PyesSmoothCamClient.getRenderPitch());
    }
}
