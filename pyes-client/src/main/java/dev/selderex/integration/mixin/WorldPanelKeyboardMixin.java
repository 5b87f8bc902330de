package dev.selderex.integration.mixin;

import dev.selderex.gui.WorldGuiSession;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class WorldPanelKeyboardMixin {
    /**
     * Only events for the main window are routed. WorldGuiSession.key runs before the action check,
     * so the session still sees action 0 events, but those are never cancelled and reach the normal
     * handler.
     */
    @Inject(method = "onKey", at = @At("HEAD"), cancellable = true)
    private void pyes$key(long window, int action, class_11908 input, CallbackInfo callback) {
        if (window == class_310.method_1551().method_22683().method_4490() && WorldGuiSession.key(action, input) && action != 0) callback.cancel();
    }

    /**
     * Characters are cancelled whenever the session consumes them; unlike keys, there is no action
     * exception.
     */
    @Inject(method = "onChar", at = @At("HEAD"), cancellable = true)
    private void pyes$character(long window, class_11905 input, CallbackInfo callback) {
        if (window == class_310.method_1551().method_22683().method_4490() && WorldGuiSession.character(input)) callback.cancel();
    }
}
