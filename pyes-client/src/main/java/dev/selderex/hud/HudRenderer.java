/*
 * Hooks into the HUD render callback in the constructor and does two things each frame. When the
 * draw context's width or height has changed since the previous frame, it moves every module's HUD
 * position in proportion to the new size, keeps it partly on screen and saves the config. Then,
 * unless field_1755 is set or the field_1907 binding reports method_1434, it draws each enabled
 * module inside its own matrix push and pop, scaled about the module's HUD origin.
 */
package dev.selderex.hud;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class HudRenderer {

    /**
     * The value -1 marks that no frame has been seen yet, so the first frame records the size
     * without rescaling anything.
     */
    private int previousWidth = -1;
    private int previousHeight = -1;

    public HudRenderer() {
        HudRenderCallback.EVENT.register(this::render);
    }

    private void render(class_332 ctx, class_9779 tc) {
        class_310 mc = class_310.method_1551();
        int width = ctx.method_51421();
        int height = ctx.method_51443();

        // Example: a width going from 1920 to 960 gives scaleX 0.5, so a module at hudX 1000 moves
        // to 500.
        if (this.previousWidth > 0 && this.previousHeight > 0 && (width != this.previousWidth || height != this.previousHeight)) {
            float scaleX = (float)width / (float)this.previousWidth;
            float scaleY = (float)height / (float)this.previousHeight;

            for (Module module : SeldeRex.getModuleManager().getModules()) {
                // Modules with a zero or negative HUD size are skipped and keep their stored
                // position.
                if (module.getHudWidth() > 0 && module.getHudHeight() > 0) {
                    // The clamp keeps the x within [-scaledWidth + 8, width - 8], so at least 8
                    // pixels of the box stay inside the window; the y axis uses the same rule with
                    // the heights.
                    module.setHudX(Math.max(-module.getScaledHudWidth() + 8, Math.min(width - 8, module.getHudX() * scaleX)));
                    module.setHudY(Math.max(-module.getScaledHudHeight() + 8, Math.min(height - 8, module.getHudY() * scaleY)));
                }
            }

            // Saved once per size change, after all modules have moved.
            SeldeRex.getConfigManager().save();
        }

        // The size is recorded before the early returns below, so resizes that happen while
        // drawing is skipped are still tracked.
        this.previousWidth = width;
        this.previousHeight = height;

        if (mc.field_1755 != null) {
            return;
        }
        if (mc.field_1690.field_1907.method_1434()) {
            return;
        }
        float tickDelta = tc.method_60637(false);

        for (Module module : SeldeRex.getModuleManager().getEnabledModules()) {
            Matrix3x2fStack matrices = ctx.method_51448();
            matrices.pushMatrix();
            // Translating to the origin, scaling and translating back scales about (hudX, hudY).
            // Example: with hudX 100 and a scale of 2, a point drawn at x 110 ends up at 120,
            // while hudX itself stays put.
            matrices.translate(module.getHudX(), module.getHudY());
            float effectiveScale = module.getHudScale() * module.getTextScale();
            matrices.scale(effectiveScale, effectiveScale);
            matrices.translate(-module.getHudX(), -module.getHudY());
            module.onHudRender(ctx, tickDelta);
            matrices.popMatrix();
        }
    }
}
