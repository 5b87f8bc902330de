package dev.selderex.mixin.optimization;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skip ticking for removed entities and for non-player entities far from the player in the client's
 * world
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class EntityFrustumCullingMixin {

  private static final int ENTITY_TICK_DISTANCE = 64; // Only tick if within 64 blocks

  @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
  private void onTick(CallbackInfo ci) {
    // The cast through Object lets the mixin refer to its target instance.
    class_1297 entity = (class_1297) (Object) this;

    // Skip ticking for entities that are being removed
    if (entity.method_31481()) {
      ci.cancel();
      return;
    }

    // Check distance from player for entity ticking
    class_310 mc = class_310.method_1551();
    // With no player or world, and in the built-in server's worlds, every entity not caught above
    // ticks normally.
    if (mc.field_1724 != null && mc.field_1687 != null && entity.method_73183().method_8608()) {
      double distSq = entity.method_5858(mc.field_1724);

      // Disable ticking for entities far from player
      if (distSq > ENTITY_TICK_DISTANCE * ENTITY_TICK_DISTANCE && !(entity instanceof class_1657)) {
        ci.cancel();
        return;
      }
    }
  }
}
