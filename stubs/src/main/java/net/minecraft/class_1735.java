// Stand-in for Minecraft's Slot (one inventory slot on a screen) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.function.IntFunction;

public class class_1735 {
    private final IntFunction<class_1799> stacks;
    private final int index;
    public final int field_7873;
    public final int field_7872;

    public class_1735(IntFunction<class_1799> stacks, int index, int x, int y) {
        this.stacks = stacks;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return stacks.apply(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }
}
