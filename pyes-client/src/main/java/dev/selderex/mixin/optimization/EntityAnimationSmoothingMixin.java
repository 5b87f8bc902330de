/*
 * Injects a handler at the head of class_1297's baseTick whose body is empty and never cancels, so
 * every baseTick runs exactly as it would without this mixin.
 */
package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class EntityAnimationSmoothingMixin {

  private static final float SMOOTHING_FACTOR = 0.9f;

  @Inject(method = "baseTick", at = @At("HEAD"))
  private void smoothEntityMovement(CallbackInfo ci) {
  }
}
