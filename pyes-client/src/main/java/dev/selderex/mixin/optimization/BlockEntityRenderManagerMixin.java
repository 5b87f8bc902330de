/*
 * Cancels rendering of any block entity more than 64 blocks in straight-line distance from the
 * player, measured from the block's position to the player's position. Distances are compared
 * squared (64² = 4096), so no square root is taken. With no player, or a block entity with no
 * world, rendering goes ahead unchanged.
 */
package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Limit block entity rendering distance independently from entities
 */
@Environment(EnvType.CLIENT)
@Mixin(class_824.class)
public class BlockEntityRenderManagerMixin {

  /**
   * The radius in blocks; squared as an int it gives 4096, far inside int range.
   */
  private static final int BLOCK_ENTITY_RENDER_DISTANCE = 64;

  @Inject(method = "render", at = @At("HEAD"), cancellable = true)
  private void limitBlockEntityRendering(
      class_2586 blockEntity,
      double cameraX,
      double cameraY,
      double cameraZ,
      CallbackInfo ci) {

    class_310 mc = class_310.method_1551();
    // Both are needed before a distance can be measured; if either is missing, the hook leaves the
    // render alone.
    if (mc.field_1724 == null || blockEntity.method_10997() == null) {
      return;
    }

    // Calculate distance to block entity
    double dx = blockEntity.method_11016().method_10263() - mc.field_1724.method_23317();
    double dy = blockEntity.method_11016().method_10264() - mc.field_1724.method_23318();
    double dz = blockEntity.method_11016().method_10260() - mc.field_1724.method_23321();
    // Example: dx 40, dy 0 and dz 50 give 1600 + 2500 = 4100 > 4096, about 64.03 blocks, so that
    // block entity is not rendered.
    double distSq = dx * dx + dy * dy + dz * dz;

    // Cancel render if beyond distance threshold
    if (distSq > BLOCK_ENTITY_RENDER_DISTANCE * BLOCK_ENTITY_RENDER_DISTANCE) {
      ci.cancel();
    }
  }
}
