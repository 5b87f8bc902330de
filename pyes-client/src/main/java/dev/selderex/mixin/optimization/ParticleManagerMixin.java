package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Limit how many particles are added
 */
@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {

  private static final int MAX_PARTICLES = 300;
  private static int particleCount = 0;

  @Inject(method = "addParticle", at = @At("HEAD"), cancellable = true)
  private void limitParticles(
      class_703 particle,
      double x,
      double y,
      double z,
      double velocityX,
      double velocityY,
      double velocityZ,
      CallbackInfoReturnable<Boolean> cir) {

    // The counter is raised before each add and compared after. The 301st uncancelled increment is
    // the first to cancel.
    if (++particleCount > MAX_PARTICLES) {
      // Cancel particle addition when limit reached
      cir.setReturnValue(false);
      cir.cancel();
    }
  }

  /**
   * The count starts again with each tick of the particle manager, so at most MAX_PARTICLES are
   * added per tick.
   */
  @Inject(method = "tick", at = @At("HEAD"))
  private void resetParticleCount(CallbackInfo ci) {
    // Reset counter
    particleCount = 0;
  }
}
