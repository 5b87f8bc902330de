/*
 * Cancels class_761's renderClouds and renderWeather at their heads on every call, so neither
 * method's body ever runs. No setting or module is checked, so both stay off whenever this mixin
 * is applied.
 */
package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skip weather and cloud rendering
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererMixin {

  @Inject(method = "renderClouds", at = @At("HEAD"), cancellable = true)
  private void skipCloudRendering(CallbackInfo ci) {
    // Completely skip cloud rendering
    ci.cancel();
  }

  @Inject(method = "renderWeather", at = @At("HEAD"), cancellable = true)
  private void skipWeatherRendering(CallbackInfo ci) {
    // Skip weather rendering
    ci.cancel();
  }
}
