/*
 * Injects a handler at the head of class_757's render whose body is empty and never cancels, so
 * render runs exactly as it would without this mixin.
 */
package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class AllocationReductionMixin {

  private static final float[] CACHED_FLOAT_ARRAY = new float[16];

  @Inject(method = "render", at = @At("HEAD"))
  private void onRenderStart(CallbackInfo ci) {
  }
}
