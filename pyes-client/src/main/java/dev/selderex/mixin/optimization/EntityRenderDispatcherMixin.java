/*
 * Makes class_897's render return false without running for any entity more than 96 blocks from
 * the player. Squared distances are compared against 96² = 9216. Nothing is filtered while the
 * player or the world is null.
 */
package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skip rendering for entities beyond an entity render distance
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public class EntityRenderDispatcherMixin {

  private static final int ENTITY_RENDER_DISTANCE = 96; // Blocks

  @Inject(method = "render", at = @At("HEAD"), cancellable = true)
  private void skipDistantEntityRendering(
      class_1297 entity,
      Object frustum,
      double xOffset,
      double yOffset,
      double zOffset,
      CallbackInfoReturnable<Boolean> cir) {

    class_310 mc = class_310.method_1551();
    // Without a player there is no reference point, so the call is left to render normally.
    if (mc.field_1724 == null || mc.field_1687 == null) {
      return;
    }

    // Calculate distance
    double dx = entity.method_23317() - mc.field_1724.method_23317();
    double dy = entity.method_23318() - mc.field_1724.method_23318();
    double dz = entity.method_23321() - mc.field_1724.method_23321();
    // Example: an entity 70 blocks east and 70 north of the player gives 9800 > 9216 (about 99
    // blocks) and is skipped; one at 60 and 60 gives 7200 and renders.
    double distSq = dx * dx + dy * dy + dz * dz;

    // Skip rendering for entities beyond threshold
    if (distSq > ENTITY_RENDER_DISTANCE * ENTITY_RENDER_DISTANCE) {
      cir.setReturnValue(false);
      cir.cancel();
    }
  }
}
