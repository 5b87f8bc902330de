/*
 * Sends main-window mouse button and scroll events to WorldGuiSession before class_312 handles
 * them. The normal handling is cancelled when the session reports it consumed the event. The &&
 * short-circuits, so events from any other window bypass the session entirely.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.WorldGuiSession;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_312.class, priority = 1100)
public abstract class WorldPanelMouseMixin {
    @Inject(method = "onMouseButton", at = @At("HEAD"), cancellable = true)
    private void pyes$button(long window, class_11910 input, int action, CallbackInfo callback) {
        // The session sees every main-window button event, including action 0, but action 0 events
        // are never cancelled and still reach the normal handler. The button comes from comp_4801
        // and the last argument from comp_4797.
        if (window == class_310.method_1551().method_22683().method_4490() && WorldGuiSession.mouseButton(input.comp_4801(), action, input.comp_4797()) && action != 0) callback.cancel();
    }

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void pyes$scroll(long window, double horizontal, double vertical, CallbackInfo callback) {
        // Scroll has no action exception, so any scroll the session consumes is cancelled.
        if (window == class_310.method_1551().method_22683().method_4490() && WorldGuiSession.scroll(horizontal, vertical)) callback.cancel();
    }
}
