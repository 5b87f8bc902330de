// Stand-in for Minecraft's BlockState (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.List;

public class class_2680 {
    public static final class_2680 AIR = new class_2680("air", false);

    private final String block;
    private final boolean solid;

    public class_2680(String block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public String block() {
        return block;
    }

    public boolean method_26215() {
        return !solid;
    }

    /** Solid blocks are full cubes; air has no shape. */
    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return new class_265(solid ? List.of(new class_238(0, 0, 0, 1, 1, 1)) : List.of());
    }
}
