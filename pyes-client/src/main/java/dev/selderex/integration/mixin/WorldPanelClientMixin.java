/*
 * Routes SeldeRexScreen through WorldGuiSession instead of class_310's normal setScreen. When
 * WorldGuiSession is eligible, the current screen is closed and the GUI is opened as a session;
 * every other screen change is reported to the session first. getFramebuffer returns the session's
 * framebuffer while one exists.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.SeldeRexScreen;
import dev.selderex.gui.WorldGuiSession;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class WorldPanelClientMixin {
	@Inject(method = "setScreen", at = @At("HEAD"), cancellable = true)
	private void pyes$openOverlay(class_437 screen, CallbackInfo ci) {
		class_310 self = (class_310) (Object) this;
		// Non-SeldeRexScreen screens, and all screens when not eligible, are only reported to
		// onScreen and then proceed through the stock setScreen.
		if (!(screen instanceof SeldeRexScreen gui) || !WorldGuiSession.eligible()) {
			WorldGuiSession.onScreen(screen);
			return;
		}
		// An open screen is cleared before the session opens, so it is not left underneath the
		// panel.
		if (self.field_1755 != null) self.method_1507(null);
		WorldGuiSession.open(gui);
		// Cancelling means the screen is never installed through the normal path; the session
		// alone displays it.
		ci.cancel();
	}

	@Inject(method = "getFramebuffer", at = @At("HEAD"), cancellable = true)
	private void pyes$panelTarget(CallbackInfoReturnable<class_276> cir) {
		// A null framebuffer from the session means the stock getFramebuffer result is used.
		class_276 framebuffer = WorldGuiSession.framebuffer();
		if (framebuffer != null) cir.setReturnValue(framebuffer);
	}

}
