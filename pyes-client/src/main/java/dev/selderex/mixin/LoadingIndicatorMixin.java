/*
 * Replaces class_11224's renderBar with a use-progress bar, while the "Action Bar" module is
 * enabled and the player is using a non-empty stack with a positive use time. The bar draws the
 * experience bar background sprite at 182x5 and fills up to 180 pixels in the module's colour. In
 * every other case the method returns without cancelling, and the normal bar renders.
 */
package dev.selderex.mixin;

import dev.selderex.SeldeRex;
import dev.selderex.module.impl.ActionBarModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11224;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_11224.class)
public abstract class LoadingIndicatorMixin {
    @Unique private static final class_2960 EXPERIENCE_BAR_BACKGROUND = class_2960.method_60656("hud/experience_bar_background");

    @Inject(method = "renderBar", at = @At("HEAD"), cancellable = true)
    private void selderex$renderLoadingIndicator(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        ActionBarModule module = (ActionBarModule) SeldeRex.getModuleManager().find("Action Bar").orElse(null);
        if (module == null || !module.isEnabled()) return;

        class_746 player = class_310.method_1551().field_1724;
        if (player == null || !player.method_6115()) return;
        class_1799 activeStack = player.method_6030();
        if (activeStack.method_7960()) return;

        int totalUseTicks = activeStack.method_7935(player);
        // A zero or negative total is rejected here. That guards the division in the generic
        // branch below and leaves the vanilla bar in place.
        if (totalUseTicks <= 0) return;

        // Adds tickCounter.method_60637(true) to method_6048's count, so the value can fall
        // between whole ticks.
        float elapsedUseTicks = player.method_6048() + tickCounter.method_60637(true);
        float progress;
        // class_1753 stacks use its static method_7722 on the truncated tick count. class_1764
        // stacks divide by method_7775. Every other item divides by the total use time, for
        // example 8.5 of 32 ticks gives 0.265625.
        if (activeStack.method_7909() instanceof class_1753) {
            progress = class_1753.method_7722((int) elapsedUseTicks);
        } else if (activeStack.method_7909() instanceof class_1764) {
            progress = Math.clamp(elapsedUseTicks / class_1764.method_7775(activeStack, player), 0.0f, 1.0f);
        } else {
            progress = Math.clamp(elapsedUseTicks / totalUseTicks, 0.0f, 1.0f);
        }

        // The second clamp keeps the fill in 0..180 even though the class_1753 branch's progress
        // is not clamped. For example, 0.265625 gives round(47.8125)=48 pixels.
        int fillWidth = Math.clamp(Math.round(progress * 180.0f), 0, 180);
        // Centres the 182-wide bar: width 427 gives x=(427-182)/2=122. The bar's top sits 29
        // pixels above the bottom edge.
        int x = (context.method_51421() - 182) / 2;
        int y = context.method_51443() - 29;
        context.method_52706(class_10799.field_56883, EXPERIENCE_BAR_BACKGROUND, x, y, 182, 5);
        // The fill is inset one pixel, from x+1 to at most x+181 and from y+1 to y+4, leaving a
        // border of background. A zero fill draws only the background.
        if (fillWidth > 0) context.method_25294(x + 1, y + 1, x + 1 + fillWidth, y + 4, module.getColor());
        ci.cancel();
    }
}
