package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.gui.SeldeRexScreen;
import dev.selderex.module.Module;
import dev.selderex.module.impl.SeldeRexWatermarkModule;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the "PYES Client Watermark" module to SeldeRexScreen's module list and gives it one custom
 * settings row. After rebuildList fills visibleModules, the watermark is appended if it is missing
 * and the search query is empty or appears in its name, description or category. While that module
 * is selected, the common-row hooks take over: no generic row is visible, the row count is one, a
 * HUD SCALE row is drawn, and clicks adjust row 0 and save the config when adjustCommonValue
 * reports a change.
 */
@Mixin(value = SeldeRexScreen.class, remap = false)
public abstract class WatermarkDashboardMixin {
  @Shadow private String search;
  /**
   * The hook below appends to this list in place, so it must be mutable.
   */
  @Shadow private List<Module> visibleModules;
  @Shadow private Module selectedModule;

  @Inject(method = "rebuildList", at = @At("TAIL"))
  private void selderex$showWatermarkCard(CallbackInfo ci) {
    Module watermark = SeldeRex.getModuleManager().find("PYES Client Watermark").orElse(null);
    // The contains check keeps the watermark from appearing twice when the screen's own filter
    // already listed it.
    if (watermark == null || visibleModules.contains(watermark)) return;
    // A null search counts as empty; for example "  Water " becomes "water", which matches any
    // name, description or category containing that text.
    String query = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
    if (query.isEmpty()
        || watermark.getName().toLowerCase(Locale.ROOT).contains(query)
        || watermark.getDescription().toLowerCase(Locale.ROOT).contains(query)
        || watermark.getCategory().toLowerCase(Locale.ROOT).contains(query)) {
      visibleModules.add(watermark);
    }
  }

  @Inject(method = "isVisibleCommonRow", at = @At("HEAD"), cancellable = true)
  private void selderex$hideIrrelevantWatermarkRows(CallbackInfoReturnable<Boolean> cir) {
    // Every generic row is hidden for the watermark, so only the custom HUD SCALE row remains.
    if (selectedModule instanceof SeldeRexWatermarkModule) cir.setReturnValue(false);
  }

  @Inject(method = "visibleCommonRowCount", at = @At("HEAD"), cancellable = true)
  private void selderex$watermarkRowCount(CallbackInfoReturnable<Integer> cir) {
    // Reports exactly one row, matching the single HUD SCALE row that is drawn in place of the
    // generic rows.
    if (selectedModule instanceof SeldeRexWatermarkModule) cir.setReturnValue(1);
  }

  @Inject(method = "drawCommonRow", at = @At("HEAD"), cancellable = true)
  private void selderex$drawWatermarkScale(
      class_332 context,
      int x,
      int y,
      int width,
      int rowIndex,
      int mouseX,
      int mouseY,
      CallbackInfo ci) {
    if (selectedModule instanceof SeldeRexWatermarkModule watermark) {
      // Reuses the screen's own value-row drawing; a HUD scale of 1.5 shows as "1.50x".
      drawValueRow(
          context,
          x,
          y,
          width,
          rowIndex,
          mouseX,
          "HUD SCALE",
          String.format(Locale.ROOT, "%.2fx", watermark.getHudScale()));
      ci.cancel();
    }
  }

  @Inject(
      method = "clickCommon",
      at = @At("HEAD"),
      cancellable = true)
  private void selderex$clickWatermarkScale(
      int mouseX, int mouseY, int x, int y, int width, int button, CallbackInfo ci) {
    if (selectedModule instanceof SeldeRexWatermarkModule) {
      // Row 0 is the HUD SCALE row. The config is saved only when adjustCommonValue returns true,
      // and the click is cancelled either way, so the generic handler never receives it.
      if (adjustCommonValue(mouseX, mouseY, x, y, width, 0)) {
        SeldeRex.getConfigManager().save();
      }
      ci.cancel();
    }
  }

  /**
   * Shadows of the screen's own helpers, so the watermark row uses the same drawing and
   * value-adjusting logic as the other rows.
   */
  @Shadow protected abstract void drawValueRow(
      class_332 context,
      int x,
      int y,
      int width,
      int rowIndex,
      int mouseX,
      String label,
      String value);

  @Shadow protected abstract boolean adjustCommonValue(
      int mouseX, int mouseY, int x, int y, int width, int button);
}
