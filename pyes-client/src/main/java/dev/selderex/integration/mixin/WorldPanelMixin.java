/*
 * Hooks class_757's render just after its call to class_11246.method_70926, so WorldPanel.render
 * runs at that point in every frame, receiving the shadowed render objects and the tick counter's
 * value.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.WorldPanel;

import net.minecraft.class_11228;
import net.minecraft.class_11246;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class WorldPanelMixin {
    @Shadow @Final private class_11228 field_59965;
    @Shadow @Final private class_11246 field_59966;
    @Shadow @Final private class_758 field_60793;

    /**
     * Hands the shadowed render fields, the field_60793 value for class_4596.field_60101 and the
     * counter's value to WorldPanel.render.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11246;method_70926()V", shift = At.Shift.AFTER))
    private void pyes$panelBeforeHud(class_9779 counter, boolean tick, CallbackInfo callback) {
        // field_59966 is passed before field_59965, and the tick flag is not consulted.
        WorldPanel.render(field_59966, field_59965, field_60793.method_71109(class_758.class_4596.field_60101), counter.method_60636());
    }
}
