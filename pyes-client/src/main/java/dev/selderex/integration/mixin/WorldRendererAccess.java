/*
 * Exposes class_757's method_3196 to other code as pyes$fov through a Mixin invoker.
 */
package dev.selderex.integration.mixin;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_757.class)
public interface WorldRendererAccess {
    @Invoker("method_3196") float pyes$fov(class_4184 camera, float tickDelta, boolean changingFov);
}
