package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tracks an exponentially smoothed frame time
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class TickRateSmoothingMixin {

  /**
   * Zero marks "no previous frame", so the first call only records the time.
   */
  private static double lastFrameTime = 0;
  private static float smoothedFrameTime = 0;
  private static final float SMOOTHING_FACTOR = 0.8f;

  @Inject(method = "render", at = @At("HEAD"))
  private void smoothFrameTiming(CallbackInfo ci) {
    // Seconds as a double, which keeps sub-millisecond precision at large nanoTime values.
    double currentFrameTime = System.nanoTime() / 1_000_000_000.0;

    if (lastFrameTime > 0) {
      float deltaTime = (float) (currentFrameTime - lastFrameTime);
      // Smooth out variations in frame timing using exponential moving average
      smoothedFrameTime =
          smoothedFrameTime * SMOOTHING_FACTOR + deltaTime * (1 - SMOOTHING_FACTOR);
    }

    lastFrameTime = currentFrameTime;
  }
}
