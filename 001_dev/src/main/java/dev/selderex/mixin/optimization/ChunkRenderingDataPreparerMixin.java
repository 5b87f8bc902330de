package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_846;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets only every REBUILD_INTERVAL-th chunk rebuild request through
 */
@Environment(EnvType.CLIENT)
@Mixin(class_846.class)
public class ChunkRenderingDataPreparerMixin {

  /**
   * Static, so one count is shared by all instances and all chunks.
   */
  private static int rebuildCounter = 0;
  private static final int REBUILD_INTERVAL = 2; // Rebuild less frequently

  @Inject(method = "scheduleRebuild", at = @At("HEAD"), cancellable = true)
  private void reduceChunkRebuildFrequency(
      class_846.class_851 builtChunk,
      Object parameters,
      CallbackInfo ci) {

    rebuildCounter++;
    // With interval 2, calls 1, 3, 5… are dropped and calls 2, 4, 6… pass and reset the count.
    if (rebuildCounter < REBUILD_INTERVAL) {
      ci.cancel();
      return;
    }
    rebuildCounter = 0;
  }
}
