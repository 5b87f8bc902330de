// Stand-in for Fabric API (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** Adds the binding to the options' key list, where the game polls and saves it. */
    public static class_304 registerKeyBinding(class_304 binding) {
        class_310.method_1551().field_1690.addKeyBinding(binding);
        return binding;
    }
}
