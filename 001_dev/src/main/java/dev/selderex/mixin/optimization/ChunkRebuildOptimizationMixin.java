package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps the number of chunk section rebuilds scheduled per frame
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class ChunkRebuildOptimizationMixin {

  private static final int MAX_CHUNK_UPDATES_PER_FRAME = 8;
  /**
   * Static and shared across instances. It is reset at the start of each render call.
   */
  private static int chunkUpdatesThisFrame = 0;

  @Inject(method = "render", at = @At("HEAD"))
  private void resetChunkUpdateCounter(CallbackInfo ci) {
    chunkUpdatesThisFrame = 0;
  }

  @Inject(method = "scheduleSectionRender", at = @At("HEAD"), cancellable = true)
  private void limitChunkRebuilds(int chunkX, int chunkY, int chunkZ, CallbackInfo ci) {
    if (chunkUpdatesThisFrame >= MAX_CHUNK_UPDATES_PER_FRAME) {
      // The ninth and later calls in a frame are cancelled. The counter still increments on
      // cancelled calls.
      ci.cancel();
    }
    chunkUpdatesThisFrame++;
  }
}
