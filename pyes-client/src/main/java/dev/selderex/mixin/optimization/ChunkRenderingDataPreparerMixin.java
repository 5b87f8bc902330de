package dev.selderex.mixin.optimization;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_846;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets only every REBUILD_INTERVAL-th chunk rebuild request through at once; the others wait for
 * the next upload
 */
@Environment(EnvType.CLIENT)
@Mixin(class_846.class)
public class ChunkRenderingDataPreparerMixin {

  /**
   * Static, so one count is shared by all instances and all chunks.
   */
  private static int rebuildCounter = 0;
  private static final int REBUILD_INTERVAL = 2; // Rebuild less frequently
  /** Requests held back, with their parameters; asked again at the chunk builder's next upload. */
  private static final Map<class_846.class_851, Object> deferredRebuilds = new LinkedHashMap<>();

  @Inject(method = "scheduleRebuild", at = @At("HEAD"), cancellable = true)
  private void reduceChunkRebuildFrequency(
      class_846.class_851 builtChunk,
      Object parameters,
      CallbackInfo ci) {

    rebuildCounter++;
    // With interval 2, calls 1, 3, 5… are held back and calls 2, 4, 6… pass and reset the count.
    if (rebuildCounter < REBUILD_INTERVAL) {
      deferredRebuilds.put(builtChunk, parameters);
      ci.cancel();
      return;
    }
    rebuildCounter = 0;
  }

  @Inject(method = "upload", at = @At("HEAD"))
  private void rebuildDeferred(CallbackInfo ci) {
    Map<class_846.class_851, Object> waiting = new LinkedHashMap<>(deferredRebuilds);
    deferredRebuilds.clear();
    waiting.forEach(((class_846) (Object) this)::method_3627);
  }
}
