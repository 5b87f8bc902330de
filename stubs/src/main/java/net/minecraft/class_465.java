// Stand-in for Minecraft's HandledScreen (a screen over an inventory: its slots, the hovered one, its tooltip) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465 extends class_437 {
    protected final List<class_1735> slots = new ArrayList<>();
    protected class_1735 field_2787;
    protected int field_2776;
    protected int field_2800;

    protected class_465(class_2561 title) {
        super(title);
    }

    /** The player's 36 slots: three rows of the main inventory, then the hotbar, as the game lays them out. */
    @Override
    protected void method_25426() {
        super.method_25426();
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
        slots.clear();
        class_1661 inventory = field_22787.field_1724.method_31548();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                slots.add(new class_1735(inventory::method_5438, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) slots.add(new class_1735(inventory::method_5438, column, 8 + column * 18, 142));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(field_2776, field_2800, field_2776 + 176, field_2800 + 166, 0xFFC6C6C6);
        field_2787 = null;
        for (class_1735 slot : slots) {
            int x = field_2776 + slot.field_7873;
            int y = field_2800 + slot.field_7872;
            context.method_51427(slot.method_7677(), x, y);
            context.method_51431(field_22793, slot.method_7677(), x, y);
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) field_2787 = slot;
        }
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    /** The hovered stack's tooltip: its name. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (field_2787 != null && field_2787.method_7681()) {
            context.method_51434(field_22793, List.of(field_2787.method_7677().method_7964()), mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
