/*
 * Generates a setter for the option class's field_37868, so callers can write that field directly
 * with any Object value.
 */
package dev.selderex.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_7172.class)
public interface SimpleOptionAccessor {
  @Accessor("field_37868")
  void selderex$setValue(Object value);
}
