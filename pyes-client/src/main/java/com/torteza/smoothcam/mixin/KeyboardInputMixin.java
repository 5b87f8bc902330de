/*
 * After the target's tick has filled in this tick's input, overwrites the two inherited fields
 * with fixed constants whenever PyesSmoothCamClient asks for player input to be frozen. Whatever
 * the keys produced that tick is thrown away.
 */
package com.torteza.smoothcam.mixin;

import com.torteza.smoothcam.PyesSmoothCamClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744
{
    /**
     * TAIL placement means the overwrite happens after tick has set both fields, so the constants
     * are what later readers see.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void pyesFreelook$freezePlayerMovementInFreecam(CallbackInfo ci)
    {
        if (!PyesSmoothCamClient.shouldFreezePlayerInput())
        {
            return;
        }

        // Both fields are replaced together, so neither value from this tick's keys survives.
        this.field_54155 = class_10185.field_54098;
        this.field_55868 = class_241.field_1340;
    }
}
