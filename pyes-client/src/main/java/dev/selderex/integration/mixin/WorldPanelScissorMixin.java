/*
 * Replaces the enableScissor call inside class_11228.method_70884. While
 * WorldGuiSession.framebuffer() is non-null, the clip rectangle is rescaled by the ratio between
 * that framebuffer's sizes and the window's sizes. With no session framebuffer, the original
 * arguments pass through unchanged.
 */
package dev.selderex.integration.mixin;

import com.mojang.blaze3d.systems.RenderPass;

import dev.selderex.gui.WorldGuiSession;

import net.minecraft.class_1041;
import net.minecraft.class_11228;
import net.minecraft.class_276;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_11228.class)
public abstract class WorldPanelScissorMixin {
    @Redirect(method = "method_70884", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderPass;enableScissor(IIII)V"))
    private void pyes$scaleOffscreenClip(RenderPass pass, int x, int y, int width, int height) {
        class_276 framebuffer = WorldGuiSession.framebuffer();
        if (framebuffer == null) {
            pass.enableScissor(x, y, width, height);
            return;
        }
        class_1041 window = class_310.method_1551().method_22683();
        // field_1482 is divided by method_4489 and field_1481 by method_4506. For example, a 1920
        // size against a 960 size gives 0.5.
        double horizontal = framebuffer.field_1482 / (double) window.method_4489();
        double vertical = framebuffer.field_1481 / (double) window.method_4506();
        // With a ratio of 0.5, x=101 and width=50 give scaledX=round(50.5)=51 and
        // right=round(75.5)=76, so the width becomes 25.
        int scaledX = (int) Math.round(x * horizontal);
        int scaledY = (int) Math.round(y * vertical);
        // The far edges are rounded and the width is taken as their difference, rather than
        // rounding the width itself. Two rectangles that share an edge therefore still share it
        // after scaling, with no gap or overlap.
        int scaledRight = (int) Math.round((x + width) * horizontal);
        int scaledBottom = (int) Math.round((y + height) * vertical);
        pass.enableScissor(scaledX, scaledY, scaledRight - scaledX, scaledBottom - scaledY);
    }
}
