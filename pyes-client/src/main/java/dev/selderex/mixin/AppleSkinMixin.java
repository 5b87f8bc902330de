/*
 * After class_329 finishes renderFood, calls AppleSkinRenderer.render with the same draw context,
 * player, top and right values. The hud's method_1738 result is passed along with them, so the
 * renderer draws over the finished vanilla food row.
 */
package dev.selderex.mixin;

import dev.selderex.render.AppleSkinRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class AppleSkinMixin {

    @Inject(method = "renderFood", at = @At("TAIL"))
    private void pyes$renderSaturation(class_332 ctx, class_1657 player, int top, int right, CallbackInfo ci) {
        // The cast goes through Object because the mixin class does not itself extend class_329.
        // At runtime, this is the class_329 instance.
        AppleSkinRenderer.render(ctx, player, top, right, ((class_329)(Object)this).method_1738());
    }
}
