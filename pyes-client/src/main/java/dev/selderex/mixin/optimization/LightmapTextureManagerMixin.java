/*
 * Lets class_765's updateLightmap run on only every second call, cancelling the other calls before
 * their bodies start.
 */
package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reduce lightmap update frequency by skipping update calls
 */
@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public class LightmapTextureManagerMixin {

  private static int lightmapUpdateCounter = 0;
  private static final int LIGHTMAP_UPDATE_INTERVAL = 2; // Update every 2 calls

  @Inject(method = "updateLightmap", at = @At("HEAD"), cancellable = true)
  private void reduceLightmapUpdateFrequency(CallbackInfo ci) {
    lightmapUpdateCounter++;
    // The counter goes 1 (cancelled), then 2 (runs and resets to 0), so calls 1, 3, 5 are skipped
    // and calls 2, 4, 6 run. Because the counter is static, every instance shares one count.
    if (lightmapUpdateCounter < LIGHTMAP_UPDATE_INTERVAL) {
      ci.cancel();
      return;
    }
    lightmapUpdateCounter = 0;
  }
}
