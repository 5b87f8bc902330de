// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), the selected hotbar slot (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    private int selectedSlot;

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < main.length ? main[slot] : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < main.length) main[slot] = stack;
    }

    public int method_5439() {
        return main.length;
    }

    public int method_67532() {
        return selectedSlot;
    }

    public void method_61496(int slot) {
        selectedSlot = Math.floorMod(slot, 9);
    }

    public class_1799 selectedStack() {
        return main[selectedSlot];
    }
}
