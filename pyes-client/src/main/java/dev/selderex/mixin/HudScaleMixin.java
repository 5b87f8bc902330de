/*
 * Wraps class_329's renderMainHud and renderCrosshair in an extra scaling matrix, driven by the
 * GUI Scale module's gui and crosshair scales. Each HEAD injector pushes only when the module is
 * enabled and the computed factor is not 1, and it records the push in a per-instance flag. The
 * matching RETURN injector pops only if that flag is set and then clears it, so pushes and pops
 * stay paired. The crosshair push is skipped while the custom crosshair draws, because
 * CustomCrosshairMixin applies the crosshair scale itself.
 */
package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.module.impl.CustomCrosshairModule;
import dev.selderex.module.impl.GuiScaleModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class HudScaleMixin {
    /**
     * Each flag is set at HEAD and read at RETURN, so every pop mirrors exactly what the matching
     * push did.
     */
    @Unique private boolean selderex$hudScalePushed;
    @Unique private boolean selderex$crosshairScalePushed;

    @Inject(method = "renderMainHud", at = @At("HEAD"))
    private void selderex$pushHudScale(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        GuiScaleModule module = selderex$module();
        // The origin is the bottom centre (half width, full height), so the scaled HUD stays
        // anchored to the bottom edge.
        selderex$hudScalePushed = module != null && module.isEnabled()
                && selderex$push(context, module.getGuiScale(), context.method_51421() * 0.5f, context.method_51443());
    }

    @Inject(method = "renderMainHud", at = @At("RETURN"))
    private void selderex$popHudScale(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (selderex$hudScalePushed) context.method_51448().popMatrix();
        // The flag is cleared so that a later call which did not push cannot pop because of a
        // stale value.
        selderex$hudScalePushed = false;
    }

    @Inject(method = "renderCrosshair", at = @At("HEAD"))
    private void selderex$pushCrosshairScale(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        GuiScaleModule module = selderex$module();
        // Repeats CustomCrosshairMixin's test: enabled, and shouldRender for the same
        // player-target flag. If no Crosshair module is registered, this gives false.
        boolean custom = SeldeRex.getModuleManager().find("Crosshair")
                .map(crosshair -> crosshair.isEnabled() && ((CustomCrosshairModule) crosshair).shouldRender(class_310.method_1551().field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1657))
                .orElse(false);
        // Without the !custom check the crosshair would be scaled twice, once here and once by the
        // custom draw. The crosshair scales about the screen centre.
        selderex$crosshairScalePushed = module != null && module.isEnabled() && !custom
                && selderex$push(context, module.getCrosshairScale(), context.method_51421() * 0.5f, context.method_51443() * 0.5f);
    }

    @Inject(method = "renderCrosshair", at = @At("RETURN"))
    private void selderex$popCrosshairScale(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (selderex$crosshairScalePushed) context.method_51448().popMatrix();
        selderex$crosshairScalePushed = false;
    }

    @Unique
    private static boolean selderex$push(class_332 context, double scale, float ox, float oy) {
        // When the factor is exactly 1, nothing is pushed and false is returned, so the RETURN
        // injector skips popMatrix.
        float factor = GuiScaleModule.scaleFactor((float) scale);
        if (factor == 1f) return false;

        context.method_51448().pushMatrix();
        context.method_51448().translate(ox, oy);
        context.method_51448().scale(factor, factor);
        context.method_51448().translate(-ox, -oy);
        return true;
    }

    @Unique private static GuiScaleModule selderex$module() {
        // Returns null when no "GUI Scale" module is registered. Both HEAD injectors then leave
        // their flag false.
        return (GuiScaleModule) SeldeRex.getModuleManager().find("GUI Scale").orElse(null);
    }
}
