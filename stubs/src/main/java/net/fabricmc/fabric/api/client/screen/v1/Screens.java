// Stand-in for Fabric's Fabric API Screens (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {
    }

    /** The screen's live button list. */
    public static List<class_339> getButtons(class_437 screen) {
        return screen.buttons();
    }
}
