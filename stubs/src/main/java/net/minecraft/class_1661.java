// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), the selected hotbar slot (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    /** Slots 36 to 40 are the feet, legs, chest and head armour, then the off hand. */
    private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174,
            class_1304.field_6169, class_1304.field_6171};

    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    private int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        if (slot >= 36 && slot < 41) return player.method_6118(EQUIPMENT[slot - 36]);
        return slot >= 0 && slot < main.length ? main[slot] : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 36 && slot < 41) player.method_5673(EQUIPMENT[slot - 36], stack);
        else if (slot >= 0 && slot < main.length) main[slot] = stack;
    }

    public int method_5439() {
        return main.length + EQUIPMENT.length;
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
