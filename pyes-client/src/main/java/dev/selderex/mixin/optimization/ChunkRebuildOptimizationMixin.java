package dev.selderex.mixin.optimization;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps the number of chunk section rebuilds scheduled per frame; the rest wait for the next frame
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class ChunkRebuildOptimizationMixin {

  private static final int MAX_CHUNK_UPDATES_PER_FRAME = 8;
  /**
   * Static and shared across instances. It is reset at the start of each render call.
   */
  private static int chunkUpdatesThisFrame = 0;
  /** Sections held back by the cap, as {x, y, z}; scheduled again at the next render call. */
  private static final Set<List<Integer>> deferredSections = new LinkedHashSet<>();

  @Inject(method = "render", at = @At("HEAD"))
  private void resetChunkUpdateCounter(CallbackInfo ci) {
    chunkUpdatesThisFrame = 0;
    List<List<Integer>> waiting = List.copyOf(deferredSections);
    deferredSections.clear();
    for (List<Integer> section : waiting) ((class_761) (Object) this).method_8571(section.get(0), section.get(1), section.get(2));
  }

  @Inject(method = "scheduleSectionRender", at = @At("HEAD"), cancellable = true)
  private void limitChunkRebuilds(int chunkX, int chunkY, int chunkZ, CallbackInfo ci) {
    if (chunkUpdatesThisFrame >= MAX_CHUNK_UPDATES_PER_FRAME) {
      // The ninth and later calls in a frame are cancelled and held for the next frame. The
      // counter still increments on cancelled calls.
      deferredSections.add(List.of(chunkX, chunkY, chunkZ));
      ci.cancel();
    }
    chunkUpdatesThisFrame++;
  }
}
