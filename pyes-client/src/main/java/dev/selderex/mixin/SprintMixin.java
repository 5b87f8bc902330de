/*
 * At the start of each tickMovement of the player class it mixes into, this hook presses the key
 * binding field_1867 when ToggleSprintModule's singleton says to sprint. A null module instance, a
 * null options object or a null key skips the hook, and the tick goes on unchanged.
 */
package dev.selderex.mixin;

import dev.selderex.module.impl.ToggleSprintModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class SprintMixin {

  // Reapplies the persistent sprint at the start of tickMovement.
  @Inject(method = "tickMovement", at = @At("HEAD"))
  private void selderex$injectSprintInput(CallbackInfo ci) {
    ToggleSprintModule mod = ToggleSprintModule.getInstance();
    // A null instance means there is nothing to ask, so the hook ends without pressing anything.
    if (mod == null) return;

    class_310 mc = class_310.method_1551();
    // Either reference being null ends the hook before the key is touched.
    if (mc.field_1690 == null || mc.field_1690.field_1867 == null) return;

    if (mod.shouldSprint()) {
      // Hold the sprint key down.
      mc.field_1690.field_1867.method_23481(true);
    }
  }
}
