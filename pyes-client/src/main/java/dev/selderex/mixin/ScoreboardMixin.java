/*
 * Repositions and rescales the scoreboard sidebar using the "Scoreboard" module's HUD settings,
 * and hides the sidebar when that module exists but is disabled. The HEAD hook pushes a matrix and
 * applies the translate and scale. The RETURN hook pops that matrix under the same enabled check,
 * so the push and pop stay paired. When the module is not found, neither hook touches the matrix
 * stack.
 */
package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class ScoreboardMixin {
    @Inject(method = "renderScoreboardSidebar", at = @At("HEAD"), cancellable = true)
    private void pyes$positionScoreboard(class_332 context, class_266 objective, CallbackInfo ci) {
        Module module = SeldeRex.getModuleManager().find("Scoreboard").orElse(null);
        // A present but disabled module cancels the sidebar entirely and returns before any push,
        // which matches the RETURN hook skipping its pop in that case.
        if (module != null && !module.isEnabled()) {
            ci.cancel();
            return;
        }
        // With no module found, the sidebar renders with no transform, and the RETURN hook pops
        // nothing.
        if (module == null) return;

        float scale = module.getHudScale() * module.getTextScale();
        // The module's HUD position minus 10, so a HUD position of (10, 10) with scale 1 leaves
        // the sidebar where it would be drawn anyway.
        float moveX = module.getHudX() - 10.0F;
        float moveY = module.getHudY() - 10.0F;
        float pivotX = context.method_51421();
        float pivotY = context.method_51443() * 0.5F;

        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // Scales about the pivot point and then shifts it by the move offset: with pivotX 400,
        // scale 2 and moveX 0, tx = 400 + 0 - 800 = -400, so x 400 maps to -400 + 2 * 400 = 400
        // and stays fixed.
        matrices.translate(pivotX + moveX - pivotX * scale, pivotY + moveY - pivotY * scale);
        matrices.scale(scale, scale);
    }

    @Inject(method = "renderScoreboardSidebar", at = @At("RETURN"))
    private void pyes$restoreScoreboardTransform(class_332 context, class_266 objective, CallbackInfo ci) {
        Module module = SeldeRex.getModuleManager().find("Scoreboard").orElse(null);
        if (module != null && module.isEnabled()) {
            context.method_51448().popMatrix();
        }
    }
}
