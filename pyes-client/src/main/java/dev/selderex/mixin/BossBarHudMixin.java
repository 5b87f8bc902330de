/*
 * Cancels class_337.render before anything is drawn when a module named "Boss Bar" exists and is
 * disabled. If no such module is registered, the bar renders normally.
 */
package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public abstract class BossBarHudMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void pyes$hideBossBar(class_332 context, CallbackInfo callback) {
        Module module = SeldeRex.getModuleManager().find("Boss Bar").orElse(null);
        // The relationship is inverted: the module hides the bar by being turned off, not on.
        if (module != null && !module.isEnabled()) callback.cancel();
    }
}
