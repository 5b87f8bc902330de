/*
 * Registers an icon file for the watermark module in GeneratedModuleIconRenderer's static
 * ICON_PATHS map. Running at the TAIL of the static initializer means the map already exists and
 * holds its built-in entries. The put replaces any earlier entry under the same key.
 */
package dev.selderex.mixin;

import dev.selderex.integration.GeneratedModuleIconRenderer;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GeneratedModuleIconRenderer.class, remap = false)
public abstract class WatermarkIconMixin {
  @Shadow @Final private static Map<String, String> ICON_PATHS;

  @Inject(method = "<clinit>", at = @At("TAIL"))
  private static void selderex$registerWatermarkIcon(CallbackInfo ci) {
    ICON_PATHS.put("pyes client watermark", "pyes_client_watermark.png");
  }
}
