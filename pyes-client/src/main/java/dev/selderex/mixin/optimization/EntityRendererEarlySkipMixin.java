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
 * Early cull entities before they hit the rendering pipeline
 * Skip rendering entities that are invisible or extremely far away
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public class EntityRendererEarlySkipMixin {

  /**
   * Looser than the 96 block limit in EntityRenderDispatcherMixin on the same method, so this
   * distance check only matters if that one is absent.
   */
  private static final int ENTITY_SKIP_DISTANCE = 128; // Blocks - skip beyond this

  @Inject(method = "render", at = @At("HEAD"), cancellable = true)
  private void skipDistantOrInvisibleEntities(
      class_1297 entity,
      Object frustum,
      double x,
      double y,
      double z,
      CallbackInfoReturnable<Boolean> cir) {

    class_310 mc = class_310.method_1551();
    if (mc.field_1724 == null || mc.field_1687 == null) {
      return;
    }

    // Skip invisible entities
    if (entity.method_5767()) {
      cir.setReturnValue(false);
      cir.cancel();
      return;
    }

    // Skip extremely distant entities
    double dx = entity.method_23317() - mc.field_1724.method_23317();
    double dy = entity.method_23318() - mc.field_1724.method_23318();
    double dz = entity.method_23321() - mc.field_1724.method_23321();
    double distSq = dx * dx + dy * dy + dz * dz;

    // For distances beyond skip distance, cull the entity
    if (distSq > ENTITY_SKIP_DISTANCE * ENTITY_SKIP_DISTANCE) {
      cir.setReturnValue(false);
      cir.cancel();
    }
  }
}
