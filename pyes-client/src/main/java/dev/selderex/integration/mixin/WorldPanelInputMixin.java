/*
 * After class_743 finishes its tick, clears the state it just computed whenever
 * WorldGuiSession.blocksMovement() is true. field_54155 becomes a class_10185 with all seven flags
 * false, and field_55868 becomes a class_241 of zeros, so later readers of these fields see no
 * input.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.WorldGuiSession;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public abstract class WorldPanelInputMixin extends class_744 {
    /**
     * TAIL is needed because injecting at HEAD would let tick recompute both fields and overwrite
     * the cleared values.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void pyes$textOwnsMovement(CallbackInfo callback) {
        if (WorldGuiSession.blocksMovement()) {
            this.field_54155 = new class_10185(false, false, false, false, false, false, false);
            this.field_55868 = new class_241(0f, 0f);
        }
    }
}
