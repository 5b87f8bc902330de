/*
 * While the current screen is a KingWorldScreen, restyles the text that each class_528$class_4272
 * constructor passes as the first argument to the class_7842 constructor. The restyled text gets
 * the shared PYES_FONT style. On any other screen the text is returned untouched.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.KingWorldScreen;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.minecraft.class_528$class_4272")
public abstract class WorldPickerFontMixin {
    /**
     * The style uses the font selderex:gui and is built once for all entries.
     */
    private static final class_2583 PYES_FONT = class_2583.field_24360.method_27704(new class_11719.class_11721(class_2960.method_60655("selderex", "gui")));

    @ModifyArg(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7842;<init>(Lnet/minecraft/class_2561;Lnet/minecraft/class_327;)V"), index = 0)
    private class_2561 pyes$styleWorldText(class_2561 message) {
        // The screen is checked when each entry is constructed. An entry built while another
        // screen is open keeps its original style.
        if (!(class_310.method_1551().field_1755 instanceof KingWorldScreen)) return message;
        return message.method_27661().method_10862(PYES_FONT);
    }
}
