/*
 * Renders a preview panel. Each frame it draws a rounded backdrop with a title and a LIVE badge,
 * then a pedestal, then the player model chosen from the supplied skin with optional two-layer
 * armor. On top come a bobbing selected item, angle and item labels, and a control strip. Mouse
 * input changes the same state that rendering reads. Clicks on the strip toggle armor, cycle its
 * type or pick a weapon slot. A click in the stage starts a drag, drag offsets turn yaw and pitch,
 * and releasing ends the drag. The click hit-test repeats the layout numbers of drawControls, so
 * the two must change together.
 */
package dev.selderex.gui;

import java.util.function.Supplier;

import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_591;
import net.minecraft.class_6382;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

/**
 * Animated 3D player preview rendered inside a panel. Shows the currently
 * applied skin (with optional armor and a selected weapon) on a slowly rotating
 * model, and can be dragged to rotate it.
 */
public final class PyesPlayerPreviewWidget extends class_339 {

    /**
     * Both model variants are built once in the constructor, so a skin switching between slim and
     * regular each frame needs no rebuild.
     */
    private final class_591 regularModel;
    private final class_591 slimModel;
    /**
     * Queried every frame. Both the supplier and the value it returns may be null; in either case
     * the regular model and the fallback texture are used.
     */
    private final Supplier<class_8685> skinSupplier;

    /**
     * Model yaw in degrees. Auto-rotation keeps it in (-360, 360) by modulo, while dragging adds
     * to it without wrapping until the next non-drag frame.
     */
    private float yaw = 25f;
    /**
     * Kept within -45..45 by the drag handler.
     */
    private float pitch = -5f;
    /**
     * Set only by a click inside the stage area and cleared on any release; while set,
     * auto-rotation pauses.
     */
    private boolean isDragging;
    /**
     * Grows by the frame delta without bound. Only the weapon bob reads it, through a sine, so its
     * size does not matter.
     */
    private float animTicks;

    public boolean armorEnabled = true;
    /**
     * Shared index into ARMOR_NAMES, ARMOR_TEXTURES and LEGGINGS_TEXTURES, which must keep the
     * same order.
     */
    public int armorTypeIndex = 0; // 0=Diamond,1=Netherite,2=Iron,3=Gold

    private static final String[] ARMOR_NAMES = { "Diamond", "Netherite", "Iron", "Gold" };

    private static final class_2960[] ARMOR_TEXTURES = {
        class_2960.method_60654("textures/entity/equipment/humanoid/diamond.png"),
        class_2960.method_60654("textures/entity/equipment/humanoid/netherite.png"),
        class_2960.method_60654("textures/entity/equipment/humanoid/iron.png"),
        class_2960.method_60654("textures/entity/equipment/humanoid/gold.png")
    };

    private static final class_2960[] LEGGINGS_TEXTURES = {
        class_2960.method_60654("textures/entity/equipment/humanoid_leggings/diamond.png"),
        class_2960.method_60654("textures/entity/equipment/humanoid_leggings/netherite.png"),
        class_2960.method_60654("textures/entity/equipment/humanoid_leggings/iron.png"),
        class_2960.method_60654("textures/entity/equipment/humanoid_leggings/gold.png")
    };

    /**
     * Parallel to WEAPON_NAMES: the entry at index i is labelled by WEAPON_NAMES[i], and the array
     * length sets the slot count in both drawControls and the click handler.
     */
    private static final class_1792[] WEAPON_ITEMS = {
        class_1802.field_8802, class_1802.field_22022, class_1802.field_8371, class_1802.field_8845, class_1802.field_8255
    };

    private static final String[] WEAPON_NAMES = {
        "Diamond Sword", "Netherite Sword", "Iron Sword", "Gold Sword", "Shield"
    };

    public PyesPlayerPreviewWidget(int x, int y, int width, int height, class_5599 loader,
                                   Supplier<class_8685> skinSupplier) {
        super(x, y, width, height, class_2561.method_43470("3D Player Preview"));
        // The slim variant is the one constructed with true and is picked in rendering when the
        // skin reports the matching model type.
        this.regularModel = new class_591(loader.method_32072(class_5602.field_27577), false);
        this.slimModel = new class_591(loader.method_32072(class_5602.field_27581), true);
        this.skinSupplier = skinSupplier;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        animTicks += delta;
        if (!this.isDragging) {
            // Advances 0.8 degrees per unit of frame delta. At 20 ticks per second that is about
            // 16 degrees a second, one turn in roughly 22 seconds.
            this.yaw = (this.yaw + delta * 0.8f) % 360.0f;
        }

        int x = this.method_46426();
        int y = this.method_46427();
        int w = this.method_25368();
        int h = this.method_25364();

        // Fill comes before outline so the border is drawn over the background edge.
        RoundedSurface.fill(context, x, y, x + w, y + h, 8, 0xFF12141A);
        RoundedSurface.outline(context, x, y, x + w, y + h, 8, 0xFF262B35);

        context.method_51433(class_310.method_1551().field_1772, "3D PLAYER SHOWCASE", x + 12, y + 10, 0xFFFF8A1E, true);
        context.method_51433(class_310.method_1551().field_1772, "Packsmc 3D Stage", x + 12, y + 22, 0xFF6C727D, true);

        RoundedSurface.fill(context, x + w - 46, y + 10, x + w - 10, y + 24, 4, 0x3343E066);
        RoundedSurface.outline(context, x + w - 46, y + 10, x + w - 10, y + 24, 4, 0xFF43E066);
        context.method_25300(class_310.method_1551().field_1772, "LIVE", x + w - 28, y + 13, 0xFF43E066);

        int cx = x + w / 2;
        // Fixed offset from the top, so the stage layout assumes a panel tall enough for the
        // controls drawn below, down to y + 242.
        int cy = y + 148; // pedestal centre

        drawPedestal(context, cx, cy);

        class_8685 skin = skinSupplier != null ? skinSupplier.get() : null;
        class_591 model = skin != null && skin.comp_1629() == class_7920.field_41122
                ? slimModel : regularModel;
        // Falls back to the wide default skin path when there is no skin or its texture holder is
        // null.
        class_2960 tex = skin != null && skin.comp_1626() != null ? skin.comp_1626().comp_3627()
                : class_2960.method_60654("textures/entity/player/wide/steve.png");

        float mScale = 54.0f;
        int mLeft = cx - 50;
        int mTop = y + 32;
        int mRight = cx + 50;
        // The model box spans 100px, centred on the pedestal, from y + 32 down to 4px below the
        // pedestal centre, so the feet land on the pedestal.
        int mBottom = cy + 4;

        // Base player model
        context.method_70854(model, tex, mScale, pitch, yaw, 0.0f, mLeft, mTop, mRight, mBottom);

        // Leggings are drawn before the body layer, at slightly larger scales of 1.02 and then
        // 1.04. This places each armor layer just outside the skin and the previous layer, so
        // neither hides the other.
        if (armorEnabled && armorTypeIndex < ARMOR_TEXTURES.length) {
            // Render layer 1 (Leggings)
            context.method_70854(model, LEGGINGS_TEXTURES[armorTypeIndex], mScale * 1.02f, pitch, yaw, 0.0f, mLeft, mTop, mRight, mBottom);
            // Render layer 2 (Chestplate / Body upper) offset slightly outward
            context.method_70854(model, ARMOR_TEXTURES[armorTypeIndex], mScale * 1.04f, pitch, yaw, 0.0f, mLeft, mTop, mRight, mBottom);
        }

        // Selected weapon beside the model, bobbing gently
        if (selectedWeaponIndex < WEAPON_ITEMS.length) {
            class_1792 item = WEAPON_ITEMS[selectedWeaponIndex];
            int itemX = cx + 36;
            // Bob offset is 3 * sin cast to int, giving -3..3 pixels; the cast truncates toward
            // zero, so 2.9 becomes 2.
            int itemY = y + 88 + (int) (Math.sin(animTicks * 0.06f) * 3);
            RoundedSurface.fill(context, itemX - 2, itemY - 2, itemX + 18, itemY + 18, 5, 0x44FF8A1E);
            RoundedSurface.outline(context, itemX - 2, itemY - 2, itemX + 18, itemY + 18, 5, 0xFFFF8A1E);
            context.method_51427(new class_1799(item), itemX, itemY);
        }

        // Status readouts: angle on the left, weapon on the right
        String angleLabel = "Angle: " + Math.round(((yaw % 360) + 360) % 360) % 360 + "\u00B0";
        context.method_51433(class_310.method_1551().field_1772, angleLabel, x + 12, y + 167, 0xFF6C727D, true);
        String weaponLabel = WEAPON_NAMES[selectedWeaponIndex];
        context.method_51433(class_310.method_1551().field_1772, weaponLabel,
                x + w - class_310.method_1551().field_1772.method_1727(weaponLabel) - 12, y + 167, 0xFFA7ADB8, true);

        drawControls(context, mouseX, mouseY, x, y, w);
    }

    private void drawPedestal(class_332 context, int cx, int cy) {
        int rx = 56;
        int ry = 14;
        // A dark shadow ellipse 4px wider each side and shifted 4px down sits under the pedestal
        // face.
        RoundedSurface.fill(context, cx - rx - 4, cy - ry + 4, cx + rx + 4, cy + ry + 4, 10, 0x44000000);
        RoundedSurface.fill(context, cx - rx, cy - ry, cx + rx, cy + ry, 10, 0xDD11141A);
        RoundedSurface.outline(context, cx - rx, cy - ry, cx + rx, cy + ry, 10, 0x8838BDF8);
        RoundedSurface.outline(context, cx - rx + 16, cy - ry + 4, cx + rx - 16, cy + ry - 4, 6, 0x4438BDF8);
        // Compass labels
        var tr = class_310.method_1551().field_1772;
        context.method_25300(tr, "0\u00B0", cx, cy - ry - 7, 0x889CA3AF);
        context.method_25300(tr, "180\u00B0", cx, cy + ry - 1, 0x889CA3AF);
        context.method_51433(tr, "270\u00B0", cx - rx - 16, cy - 4, 0x889CA3AF, false);
        context.method_51433(tr, "90\u00B0", cx + rx + 4, cy - 4, 0x889CA3AF, false);
    }

    public int selectedWeaponIndex = 0;

    private void drawControls(class_332 context, int mouseX, int mouseY, int x, int y, int w) {
        var tr = class_310.method_1551().field_1772;
        int btnY = y + 184;
        int btnH = 20;
        int btnW = 82;
        int btnX = x + 12;
        // Button geometry here must match method_25402: x + 12, y + 184, 82 by 20.
        boolean hov = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
        RoundedSurface.fill(context, btnX, btnY, btnX + btnW, btnY + btnH, 5,
                armorEnabled ? (hov ? 0xFFFFA14A : 0xFFFF8A1E) : (hov ? 0xFF171A21 : 0xFF12141A));
        RoundedSurface.outline(context, btnX, btnY, btnX + btnW, btnY + btnH, 5,
                armorEnabled ? 0xFFFF8A1E : 0xFF262B35);
        context.method_25300(tr, armorEnabled ? "Armour: ON" : "Armour: OFF",
                btnX + btnW / 2, btnY + 6, 0xFFFFFFFF);

        // Armor type dropdown (click cycles)
        int typeW = w - btnW - 32;
        int typeX = btnX + btnW + 8;
        boolean typeHov = mouseX >= typeX && mouseX <= typeX + typeW && mouseY >= btnY && mouseY <= btnY + btnH;
        RoundedSurface.fill(context, typeX, btnY, typeX + typeW, btnY + btnH, 5, typeHov ? 0xFF171A21 : 0xFF12141A);
        RoundedSurface.outline(context, typeX, btnY, typeX + typeW, btnY + btnH, 5, typeHov ? 0xFFFF8A1E : 0xFF262B35);
        context.method_25300(tr, ARMOR_NAMES[armorTypeIndex], typeX + typeW / 2, btnY + 6, 0xFFF7F8FA);

        // Weapon + shield slot row
        int rowY = y + 210;
        int slotSize = 24;
        int gap = 6;
        int totalSlots = WEAPON_ITEMS.length;
        // With five 24px slots and 6px gaps the row is 5*24 + 4*6 = 144px wide. In a 200px panel
        // slotsX is x + 28.
        int slotsWidth = totalSlots * slotSize + (totalSlots - 1) * gap;
        int slotsX = x + (w - slotsWidth) / 2;
        for (int i = 0; i < WEAPON_ITEMS.length; i++) {
            int sx = slotsX + i * (slotSize + gap);
            boolean selected = i == selectedWeaponIndex;
            boolean sHov = mouseX >= sx && mouseX <= sx + slotSize && mouseY >= rowY && mouseY <= rowY + slotSize;
            // Selection styling takes precedence over hover, so the selected slot does not change
            // colour under the mouse.
            int fill = selected ? 0x4438BDF8 : (sHov ? 0xFF171A21 : 0xFF12141A);
            int stroke = selected ? 0xFF38BDF8 : (sHov ? 0xFFFF8A1E : 0xFF262B35);
            RoundedSurface.fill(context, sx, rowY, sx + slotSize, rowY + slotSize, 6, fill);
            RoundedSurface.outline(context, sx, rowY, sx + slotSize, rowY + slotSize, 6, stroke);
            context.method_51427(new class_1799(WEAPON_ITEMS[i]), sx + 4, rowY + 4);
        }
        context.method_25300(tr, "Active Pack Textures (128x128)", x + w / 2, y + 242, 0xFF6C727D);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Hit-tests run in a fixed order: armor toggle, type cycle, weapon slots, then the drag
        // area. The first match consumes the click.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int x = this.method_46426();
        int y = this.method_46427();
        int w = this.method_25368();
        int btnY = y + 184;
        int btnH = 20;
        int btnW = 82;
        int btnX = x + 12;

        // Armor toggle
        if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
            armorEnabled = !armorEnabled;
            return true;
        }

        // Armor type cycle
        int typeW = w - btnW - 32;
        int typeX = btnX + btnW + 8;
        if (mouseX >= typeX && mouseX <= typeX + typeW && mouseY >= btnY && mouseY <= btnY + btnH) {
            // Cycles 0→1→2→3→0. Picking a type also forces armor on, so the choice is visible at
            // once.
            armorTypeIndex = (armorTypeIndex + 1) % ARMOR_NAMES.length;
            armorEnabled = true;
            return true;
        }

        // Weapon slots
        int rowY = y + 210;
        int slotSize = 24;
        int gap = 6;
        int slotsWidth = WEAPON_ITEMS.length * slotSize + (WEAPON_ITEMS.length - 1) * gap;
        int slotsX = x + (w - slotsWidth) / 2;
        for (int i = 0; i < WEAPON_ITEMS.length; i++) {
            int sx = slotsX + i * (slotSize + gap);
            if (mouseX >= sx && mouseX <= sx + slotSize && mouseY >= rowY && mouseY <= rowY + slotSize) {
                selectedWeaponIndex = i;
                return true;
            }
        }

        // Dragging rotation
        if (mouseX >= x && mouseX <= x + w && mouseY >= y + 28 && mouseY <= y + 180) {
            isDragging = true;
            return true;
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Cleared on every release, wherever it happens, so a drag that leaves the widget still
        // ends.
        this.isDragging = false;
        return super.method_25406(click);
    }

    @Override
    protected void method_25349(class_11909 click, double offsetX, double offsetY) {
        if (isDragging) {
            // Horizontal drag turns 2.2 degrees per pixel.
            this.yaw += (float) offsetX * 2.2f;
            // Moving the mouse down lowers pitch. From -5 with offsetY 10 it becomes -5 - 15 =
            // -20, and it is clamped to ±45.
            this.pitch = Math.max(-45f, Math.min(45f, this.pitch - (float) offsetY * 1.5f));
        }
        super.method_25349(click, offsetX, offsetY);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
