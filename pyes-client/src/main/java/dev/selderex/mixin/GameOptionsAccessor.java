/*
 * Exposes class_315's field_1840, a class_7172 holding a Double, through a Mixin accessor.
 */
package dev.selderex.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_315;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_315.class)
public interface GameOptionsAccessor {
    @Accessor("field_1840")
    class_7172<Double> selderex$getGammaOption();
}
