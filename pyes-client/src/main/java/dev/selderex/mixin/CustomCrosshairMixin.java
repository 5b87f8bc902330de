/*
 * Replaces class_329's renderCrosshair with a pixel grid taken from the "Crosshair" module, but
 * only when that module is enabled and shouldRender accepts the current target. In every other
 * case the vanilla crosshair draws. The grid is scaled about the screen centre by the crosshair's
 * own render scale, multiplied by the GUI Scale module's crosshair factor when that module is
 * enabled. Each active cell is then painted either by sampling PYES_ADAPTIVE_PIXEL or as a flat
 * one-pixel fill.
 */
package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.module.impl.CustomCrosshairModule;
import dev.selderex.module.impl.GuiScaleModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class CustomCrosshairMixin {
    private static final class_2960 PYES_ADAPTIVE_PIXEL = class_2960.method_60655("selderex", "textures/adaptive_pixel_source.png");

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void pyes$renderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        CustomCrosshairModule crosshair = pyes$module();
        // The flag is true only when field_1765 is a class_3966 whose method_17782 is a
        // class_1657. The same flag is passed to both shouldRender and getActivePixel.
        boolean target = class_310.method_1551().field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1657;
        if (crosshair == null || !crosshair.isEnabled() || !crosshair.shouldRender(target)) return;
        pyes$draw(context, crosshair, target);
        // Cancelling happens only after drawing. Every early return above therefore leaves the
        // vanilla crosshair to draw.
        ci.cancel();
    }

    private static void pyes$draw(class_332 context, CustomCrosshairModule crosshair, boolean target) {
        // If no "GUI Scale" module is registered, or it is disabled, the scale factor contributes
        // 1. The result is then just getRenderScale().
        GuiScaleModule scaleModule = (GuiScaleModule) SeldeRex.getModuleManager().find("GUI Scale").orElse(null);
        float scale = (scaleModule != null && scaleModule.isEnabled() ? GuiScaleModule.scaleFactor(scaleModule.getCrosshairScale()) : 1f) * crosshair.getRenderScale();
        int width = context.method_51421(), height = context.method_51443();
        float cx = width * 0.5f, cy = height * 0.5f;
        // The grid origin uses integer division. For example, width 427 with a 16-cell grid gives
        // ox=411/2=205, while cx is 213.5.
        int ox = (width - CustomCrosshairModule.GRID_SIZE) / 2, oy = (height - CustomCrosshairModule.GRID_SIZE) / 2;
        context.method_51448().pushMatrix();
        // Translating to the centre, scaling, then translating back makes the scale happen about
        // (cx, cy). The grid stays centred as it grows or shrinks.
        context.method_51448().translate(cx, cy);
        context.method_51448().scale(scale, scale);
        context.method_51448().translate(-cx, -cy);
        // The finally block pops the matrix even if a draw throws, so the rest of the HUD is not
        // left scaled.
        try {
            for (int y = 0; y < CustomCrosshairModule.GRID_SIZE; y++) for (int x = 0; x < CustomCrosshairModule.GRID_SIZE; x++) {
                if (!crosshair.getActivePixel(x, y, target)) continue;
                int px = ox + x, py = oy + y;
                // In the flat branch, -1 is 0xFFFFFFFF, which is opaque white in ARGB. It is used
                // when forcesWhiteStyle() is true; otherwise getColor() is used.
                if (crosshair.usesVanillaStyle()) context.method_25291(class_10799.field_56890, PYES_ADAPTIVE_PIXEL, px, py, 4.0F, 4.0F, 1, 1, 15, 15, -1);
                else context.method_25294(px, py, px + 1, py + 1, crosshair.forcesWhiteStyle() ? -1 : crosshair.getColor());
            }
        } finally { context.method_51448().popMatrix(); }
    }

    /**
     * Returns null when no "Crosshair" module is registered, and renderCrosshair treats that the
     * same as disabled.
     */
    private static CustomCrosshairModule pyes$module() {
        return (CustomCrosshairModule) SeldeRex.getModuleManager().find("Crosshair").orElse(null);
    }
}
