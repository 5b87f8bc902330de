/*
 * Redirects the title screen to PyesTitleScreen, or adds a button that opens it. At the start of
 * init, a set custom-title-screen flag opens PyesTitleScreen and cancels the rest of init.
 * Otherwise init runs in full, and at its end a "PYES Menu" button is added. That button sets the
 * flag and opens the custom screen, so later init calls redirect at once.
 */
package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.gui.PyesTitleScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

  /**
   * Exists only so the class compiles against the class_437 superclass constructor.
   */
  protected TitleScreenMixin() {
    super(class_2561.method_43473());
  }

  @Inject(method = "init", at = @At("HEAD"), cancellable = true)
  private void pyes$onInit(CallbackInfo ci) {
    if (SeldeRex.getConfigManager().isCustomTitleScreen()) {
      class_310.method_1551().method_1507(new PyesTitleScreen());
      // Cancelling at HEAD skips all of vanilla init, and with it the TAIL hook below, so no
      // button is added to a screen that is being replaced.
      ci.cancel();
    }
  }

  @Inject(method = "init", at = @At("TAIL"))
  private void pyes$addModernButton(CallbackInfo ci) {
    // Add a button that opens the PYES title screen
    this.method_37063(
        class_4185.method_46430(
                class_2561.method_43470("PYES Menu"),
                button -> {
                  // Enable the PYES custom title screen and switch to it
                  SeldeRex.getConfigManager().setCustomTitleScreen(true);
                  // The button sits at x 128 and 48 pixels above the screen's bottom edge
                  // (field_22790), and is 95 by 20.
                  class_310.method_1551().method_1507(new PyesTitleScreen());
                })
            .method_46434(128, this.field_22790 - 48, 95, 20)
            .method_46431());
  }
}
