/*
 * Draws and drives a centered window for managing saved inventory kits: a scrollable sidebar list
 * of kit names, a separate Last Death row with an on/off toggle, a name field, and Save, Apply and
 * Delete buttons, with a status line in the footer. Kit data, icons and the last-death snapshot
 * all live in the InventoryLayoutClient passed to the constructor, while this class keeps only
 * view state such as the selection, scroll offset and timers. method_25426 fixes the window origin
 * and button rectangles, the drawing method reads them every frame, and the click, scroll and key
 * handlers test the same rectangles before calling onSave, onApply or onDelete. Status and
 * delete-confirm timers count down once per drawing pass.
 */
package com.obnevio.inventorylayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Holds no kit data of its own; each draw and each click re-reads mod.getLayouts(), so the list
 * follows the mod's map as it changes.
 */
public final class LayoutScreen extends class_437 {

    /**
     * Icon keys in cycle order: cycleIcon steps to the entry after the current one and wraps from
     * shield back to diamond_sword. drawKitIcon maps each key here except diamond_sword to its own
     * stack, and diamond_sword to its default.
     */
    private static final String[] ICONS = {
            "diamond_sword", "netherite_sword", "mace", "crystal",
            "tnt_cart", "golden_apple", "bow", "shield"
    };

    /**
     * Colors are packed as 0xAARRGGBB; lighten keeps the top byte as alpha and brightens the other
     * three.
     */
    private static final int OVERLAY = 0x5A000000;
    private static final int BG = 0xEE05090D;
    private static final int PANEL = 0xF0060A0F;
    private static final int HEADER = 0xF0080D13;
    private static final int SIDEBAR = 0xD9070B10;
    private static final int SELECTED = 0xFF123152;
    private static final int HOVER = 0xFF111820;
    private static final int BORDER = 0xFF24313D;
    private static final int BORDER_HOT = 0xFFB76522;
    private static final int TEXT = 0xFFF2EEEE;
    private static final int TEXT_DIM = 0xFFAAB0B8;
    private static final int ORANGE = 0xFFFF9718;
    private static final int AMBER = 0xFFFFA51C;
    private static final int GREEN = 0xFF69D84F;
    private static final int RED = 0xFFFF4A4A;
    private static final int FIELD = 0xCC05090D;

    /**
     * Window geometry in pixels. The list area runs from wy+58 (HEADER_H + 27) to wy+190, which is
     * 132 px, enough for six ITEM_H rows; 132 is also the amount subtracted in the scroll limit.
     */
    private static final int WIN_W = 330;
    private static final int WIN_H = 290;
    private static final int SIDE_W = 120;
    private static final int HEADER_H = 31;
    private static final int FOOTER_H = 26;
    private static final int ITEM_H = 22;
    private static final int PAD = 12;
    private static final int BTN_W = 176;
    private static final int BTN_H = 25;

    /**
     * Owner of all persistent state: layouts, icons, the last-death snapshot and its toggle.
     */
    private final InventoryLayoutClient mod;
    private class_342 nameField;
    /**
     * Map key of the chosen kit, possibly InventoryLayoutClient.LAST_DEATH; null means nothing is
     * selected, and onApply and onDelete then fall back to the field text.
     */
    private String selectedKit;
    private String statusMsg = "";
    private int statusColor = TEXT_DIM;
    /**
     * Drawing passes left to show statusMsg in the footer; status sets it to 100.
     */
    private int statusTicks;
    /**
     * Pixels the kit list is scrolled up, kept between 0 and the limit computed in method_25401.
     */
    private int scrollOffset;

    // Button rectangles as {x, y, width, height}
    private int[] btnSave;
    private int[] btnApply;
    private int[] btnDelete;
    private int[] btnNew;
    private int[] btnLastDeathToggle;
    /**
     * Kit armed by the first Delete click; a second click on the same name while
     * deleteConfirmTicks is positive performs the delete.
     */
    private String deletePendingName;
    private int deleteConfirmTicks;

    /**
     * Top-left corner of the window, set in method_25426; all drawing and hit tests are offset
     * from it.
     */
    private int wx;
    private int wy;

    public LayoutScreen(InventoryLayoutClient mod) {
        super(class_2561.method_43470("PYES Inventory Layout"));
        this.mod = mod;
    }

    @Override
    protected void method_25426() {
        // Centers the window: with field_22789 = 854, wx = (854 - 330) / 2 = 262.
        wx = (this.field_22789 - WIN_W) / 2;
        wy = (this.field_22790 - WIN_H) / 2;

        // Right column starts 137 px in (sidebar 120 + PAD 12 + 5). Controls stack downward: field
        // row at wy+54, Save at wy+87, Apply at wy+120, Delete at wy+153, each BTN_H tall with an
        // 8 px gap.
        int rightX = wx + SIDE_W + PAD + 5;
        int fieldY = wy + HEADER_H + 12 + 11;
        int saveY = fieldY + 16 + 17;
        int applyY = saveY + BTN_H + 8;
        int deleteY = applyY + BTN_H + 8;

        btnSave = new int[]{rightX, saveY, BTN_W, BTN_H};
        btnApply = new int[]{rightX, applyY, BTN_W, BTN_H};
        btnDelete = new int[]{rightX, deleteY, BTN_W, BTN_H};
        // New Kit spans wy+199 to wy+218 under the list. The toggle spans wy+240 to wy+256 and
        // overlaps the bottom rows of the Last Death row (wy+221 to wy+242), which is why
        // method_25402 tests the toggle first.
        btnNew = new int[]{wx + PAD, wy + HEADER_H + 168, 96, 19};
        btnLastDeathToggle = new int[]{wx + 40, wy + HEADER_H + 209, 39, 16};

        nameField = new class_342(this.field_22793, rightX + 9, fieldY + 10, 158, 11, class_2561.method_43470("Kit name"));
        nameField.method_1880(32);
        nameField.method_47404(class_2561.method_43470("Kit name..."));
        nameField.method_1858(false);
        nameField.method_1868(ORANGE);
        this.method_37063(nameField);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Painted back to front: backdrop, shadow, window body, header, sidebar, clipped kit list,
        // Last Death area, right panel, buttons, footer; later calls cover earlier ones.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, OVERLAY);

        // A shape 2 px larger than the window acts as a shadow. Radii 10 and 9 both take the
        // radius >= 8 branch of fillRound and borderRound, which uses fixed steps, so both
        // outlines have the same corner shape.
        fillRound(ctx, wx - 2, wy - 2, wx + WIN_W + 2, wy + WIN_H + 2, 10, 0x28000000);
        fillRound(ctx, wx, wy, wx + WIN_W, wy + WIN_H, 10, BG);
        borderRound(ctx, wx, wy, wx + WIN_W, wy + WIN_H, 10, 0xFF3A4652);
        borderRound(ctx, wx + 1, wy + 1, wx + WIN_W - 1, wy + WIN_H - 1, 9, 0x66B76522);

        // Header is square at the bottom so it meets the sidebar; a BORDER_HOT line on its last
        // row separates the two.
        fillTopRoundBand(ctx, wx, wy, wx + WIN_W, wy + HEADER_H, 10, HEADER);
        ctx.method_25294(wx, wy + HEADER_H - 1, wx + WIN_W, wy + HEADER_H, BORDER_HOT);
        drawLogo(ctx, wx + 9, wy + 8);
        ctx.method_51433(this.field_22793, "PYES INVENTORY LAYOUT", wx + 29, wy + 11, TEXT, false);

        // Sidebar and its right-edge divider stop at the footer top, wy+264.
        ctx.method_25294(wx, wy + HEADER_H, wx + SIDE_W, wy + WIN_H - FOOTER_H, SIDEBAR);
        ctx.method_25294(wx + SIDE_W, wy + HEADER_H, wx + SIDE_W + 1, wy + WIN_H - FOOTER_H, BORDER);
        ctx.method_51433(this.field_22793, "| KITS", wx + PAD, wy + HEADER_H + 11, ORANGE, false);

        Map<String, InventoryLayoutClient.KitData> kits = mod.getLayouts();
        List<String> names = kitNames(kits);
        // Same bounds as in method_25402 and the 132 px figure in method_25401; change them
        // together.
        int listTop = wy + HEADER_H + 27;
        int listBottom = wy + 190;
        // Clip the scrollable kit list to the sidebar area
        ctx.method_44379(wx, listTop, wx + SIDE_W, listBottom);
        for (int i = 0; i < names.size(); i++) {
            int itemY = listTop + i * ITEM_H - scrollOffset;
            // Skips rows wholly above or below the list; rows only partly outside are drawn and
            // cut by the clip set above.
            if (itemY + ITEM_H < listTop || itemY > listBottom) {
                continue;
            }
            drawKitRow(ctx, mouseX, mouseY, names.get(i), itemY);
        }
        // Paired with method_44379 above; everything after this draws outside the list bounds.
        ctx.method_44380();

        drawGhostButton(ctx, mouseX, mouseY, btnNew, "+ NEW KIT");

        // Last Death row top, wy+221, which must match deathY in method_25402; a faint 1 px
        // divider sits 9 px above it.
        int deathTop = wy + 221;
        ctx.method_25294(wx + PAD, deathTop - 9, wx + SIDE_W - PAD, deathTop - 8, 0x5524313D);
        drawDeathRow(ctx, mouseX, mouseY, deathTop);
        // Drawn after the row so the toggle appears on top where the two overlap.
        drawToggle(ctx, mouseX, mouseY, btnLastDeathToggle, mod.isLastDeathEnabled());

        int rightX = wx + SIDE_W + PAD + 5;
        int rightTop = wy + HEADER_H + 11;
        ctx.method_51433(this.field_22793, "| KIT NAME", rightX, rightTop, ORANGE, false);
        // Field frame is 28 px tall from wy+52 and encloses the text box placed at wy+64 in
        // method_25426.
        int fieldY = rightTop + 10;
        fillRound(ctx, rightX, fieldY, rightX + BTN_W, fieldY + 28, 6, FIELD);
        borderRound(ctx, rightX, fieldY, rightX + BTN_W, fieldY + 28, 6, BORDER);

        drawActionButton(ctx, mouseX, mouseY, btnSave, "SAVE KIT", GREEN, 0xBB07140A, "+");
        drawActionButton(ctx, mouseX, mouseY, btnApply, "APPLY KIT", ORANGE, 0xBB1A0D05, ">");
        // Label depends only on the countdown, so it reads CONFIRM DELETE during the 120 passes
        // after the first click.
        String deleteLabel = deleteConfirmTicks > 0 ? "CONFIRM DELETE" : "DELETE KIT";
        drawActionButton(ctx, mouseX, mouseY, btnDelete, deleteLabel, RED, 0xBB180607, "X");

        fillBottomRoundBand(ctx, wx, wy + WIN_H - FOOTER_H, wx + WIN_W, wy + WIN_H, 10, PANEL);
        ctx.method_25294(wx, wy + WIN_H - FOOTER_H, wx + WIN_W, wy + WIN_H - FOOTER_H + 1, BORDER);
        // Timers are decremented here, so their length is counted in drawing passes: at 60 passes
        // per second, 100 is about 1.7 s. While a message lasts, it takes over the footer from the
        // selection line.
        if (statusTicks > 0) {
            statusTicks--;
            ctx.method_51433(this.field_22793, statusMsg, wx + PAD + 20, wy + WIN_H - 16, statusColor, false);
        } else if (selectedKit != null) {
            drawInfoIcon(ctx, wx + PAD, wy + WIN_H - 20);
            ctx.method_51433(this.field_22793, "Selected: " + displayName(selectedKit), wx + PAD + 22, wy + WIN_H - 16, TEXT_DIM, false);
        } else {
            drawInfoIcon(ctx, wx + PAD, wy + WIN_H - 20);
            ctx.method_51433(this.field_22793, "Create, manage and apply your inventory kits easily.", wx + PAD + 22, wy + WIN_H - 16, TEXT_DIM, false);
        }

        // The delete confirmation expires after a number of frames
        if (deleteConfirmTicks > 0) {
            deleteConfirmTicks--;
            if (deleteConfirmTicks == 0) {
                // Clearing the armed name on expiry means a later Delete click arms again instead
                // of deleting.
                deletePendingName = null;
            }
        }

        // Called after all custom drawing, so what the base class draws lands on top of the panel.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Hover uses half-open bounds, like hit. The label is centered in the button and then shifted
     * 10 px right to clear the icon box at x+8..x+25: for w=176 and a 50 px label it starts at
     * x+63+10 = x+73.
     */
    private void drawActionButton(class_332 ctx, int mx, int my, int[] rect, String label, int accent, int bg, String icon) {
        int x = rect[0];
        int y = rect[1];
        int w = rect[2];
        int h = rect[3];
        boolean hover = mx >= x && mx < x + w && my >= y && my < y + h;
        // Hover brightens the background by 18 per channel and, below, the label by 50.
        fillRound(ctx, x, y, x + w, y + h, 6, hover ? lighten(bg, 18) : bg);
        borderRound(ctx, x, y, x + w, y + h, 6, accent);

        fillRound(ctx, x + 8, y + 5, x + 25, y + h - 5, 4, 0x66000000);
        borderRound(ctx, x + 8, y + 5, x + 25, y + h - 5, 4, accent);
        int iw = this.field_22793.method_1727(icon);
        // Icon glyph is centered on x+16, the middle of the icon box.
        ctx.method_51433(this.field_22793, icon, x + 16 - iw / 2, y + 9, accent, false);

        int tw = this.field_22793.method_1727(label);
        ctx.method_51433(this.field_22793, label, x + (w - tw) / 2 + 10, y + 9, hover ? lighten(accent, 50) : accent, false);
    }

    /**
     * Centered label on a BORDER_HOT outline; hover only swaps the fill color.
     */
    private void drawGhostButton(class_332 ctx, int mx, int my, int[] rect, String label) {
        int x = rect[0];
        int y = rect[1];
        int w = rect[2];
        int h = rect[3];
        boolean hover = mx >= x && mx < x + w && my >= y && my < y + h;
        fillRound(ctx, x, y, x + w, y + h, 5, hover ? 0xAA1B1005 : 0x77080C10);
        borderRound(ctx, x, y, x + w, y + h, 5, BORDER_HOT);
        int tw = this.field_22793.method_1727(label);
        ctx.method_51433(this.field_22793, label, x + (w - tw) / 2, y + 6, ORANGE, false);
    }

    private void drawBadge(class_332 ctx, int x, int y, String text) {
        int w = this.field_22793.method_1727(text) + 14;
        fillRound(ctx, x, y, x + w, y + 10, 2, 0xFF1A0C0C);
        borderRound(ctx, x, y, x + w, y + 10, 2, BORDER);
        ctx.method_51433(this.field_22793, text, x + 5, y + 2, ORANGE, false);
    }

    /**
     * Hover area is the full sidebar width, the same span method_25402 accepts for a click, while
     * the box itself is inset by PAD on each side. The box is ITEM_H-2 tall, leaving a 2 px gap
     * between rows, and selection outranks hover for the fill color.
     */
    private void drawKitRow(class_332 ctx, int mouseX, int mouseY, String name, int itemY) {
        String displayName = displayName(name);
        boolean selected = name.equals(selectedKit);
        boolean hovered = mouseX >= wx && mouseX < wx + SIDE_W && mouseY >= itemY && mouseY < itemY + ITEM_H;
        fillRound(ctx, wx + PAD, itemY, wx + SIDE_W - PAD, itemY + ITEM_H - 2, 3, selected ? SELECTED : (hovered ? HOVER : 0x77101720));
        borderRound(ctx, wx + PAD, itemY, wx + SIDE_W - PAD, itemY + ITEM_H - 2, 3, selected ? 0xFF2B6FA8 : 0x5524313D);
        drawKitIcon(ctx, wx + PAD + 3, itemY + 2, name);
        // Names wider than 72 px are shortened with trim.
        ctx.method_51433(this.field_22793, trim(displayName, 72), wx + PAD + 26, itemY + 7, selected ? TEXT : TEXT_DIM, false);
    }

    /**
     * Drawn whether or not mod.hasLastDeath() is true, but method_25402 only accepts clicks on it
     * when it is. The row shows as selected when selectedKit holds the LAST_DEATH key.
     */
    private void drawDeathRow(class_332 ctx, int mouseX, int mouseY, int itemY) {
        boolean selected = InventoryLayoutClient.LAST_DEATH.equals(selectedKit);
        boolean hovered = mouseX >= wx + PAD && mouseX < wx + SIDE_W - PAD && mouseY >= itemY && mouseY < itemY + 21;
        fillRound(ctx, wx + PAD, itemY, wx + SIDE_W - PAD, itemY + 21, 4, selected ? SELECTED : (hovered ? HOVER : 0x77101720));
        borderRound(ctx, wx + PAD, itemY, wx + SIDE_W - PAD, itemY + 21, 4, selected ? 0xFF2B6FA8 : 0x5524313D);
        drawItemBox(ctx, wx + PAD + 3, itemY + 2, new class_1799(class_1802.field_8398));
        ctx.method_51433(this.field_22793, "Last Death", wx + PAD + 26, itemY + 7, selected ? TEXT : TEXT_DIM, false);
    }

    /**
     * Knob sits at the left when off and 4 px from the right edge when on, with the ON/OFF text on
     * the other side. For the 39 px toggle at wx+40, the knob when on covers wx+65 to wx+75.
     */
    private void drawToggle(class_332 ctx, int mx, int my, int[] rect, boolean enabled) {
        int color = enabled ? GREEN : 0xFF2B3035;
        boolean hover = mx >= rect[0] && mx < rect[0] + rect[2] && my >= rect[1] && my < rect[1] + rect[3];
        int bg = enabled ? 0xFF1C3B20 : 0xFF171A1E;
        fillRound(ctx, rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3], 8, hover ? lighten(bg, 18) : bg);
        borderRound(ctx, rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3], 8, color);
        int knobX = enabled ? rect[0] + rect[2] - 14 : rect[0] + 3;
        fillRound(ctx, knobX, rect[1] + 3, knobX + 10, rect[1] + rect[3] - 3, 5, enabled ? 0xFFE8F7E8 : 0xFFC9CCD0);
        ctx.method_51433(this.field_22793, enabled ? "ON" : "OFF", enabled ? rect[0] + 5 : rect[0] + 16, rect[1] + 4, enabled ? GREEN : 0xFF8E949B, false);
    }

    /**
     * A 14 px rounded square with two crossing 4 px bars centered on x+7, y+7, forming a plus.
     */
    private void drawLogo(class_332 ctx, int x, int y) {
        fillRound(ctx, x, y, x + 14, y + 14, 4, 0x55220F00);
        borderRound(ctx, x, y, x + 14, y + 14, 4, BORDER_HOT);
        ctx.method_25294(x + 5, y + 2, x + 9, y + 12, ORANGE);
        ctx.method_25294(x + 2, y + 5, x + 12, y + 9, ORANGE);
    }

    private void drawInfoIcon(class_332 ctx, int x, int y) {
        fillRound(ctx, x, y, x + 15, y + 15, 4, 0x66102542);
        borderRound(ctx, x, y, x + 15, y + 15, 4, 0xFF1D70D7);
        ctx.method_51433(this.field_22793, "i", x + 6, y + 4, 0xFF42A5FF, false);
    }

    /**
     * An empty stored icon falls back to the keyword guess from presetIcon. Any key not in the
     * switch, including diamond_sword, gets the default stack.
     */
    private void drawKitIcon(class_332 ctx, int x, int y, String name) {
        String icon = mod.getIcon(name);
        if (icon.isEmpty()) {
            icon = presetIcon(name);
        }
        class_1799 stack = switch (icon) {
            case "netherite_sword" -> new class_1799(class_1802.field_22022);
            case "mace" -> new class_1799(class_1802.field_49814);
            case "crystal" -> new class_1799(class_1802.field_8301);
            case "tnt_cart" -> new class_1799(class_1802.field_8069);
            case "golden_apple" -> new class_1799(class_1802.field_8463);
            case "bow" -> new class_1799(class_1802.field_8102);
            case "shield" -> new class_1799(class_1802.field_8255);
            default -> new class_1799(class_1802.field_8802);
        };
        drawItemBox(ctx, x, y, stack);
    }

    /**
     * 17 px frame; the stack is drawn one pixel in from its corner.
     */
    private void drawItemBox(class_332 ctx, int x, int y, class_1799 stack) {
        fillRound(ctx, x, y, x + 17, y + 17, 3, 0xAA111820);
        borderRound(ctx, x, y, x + 17, y + 17, 3, 0x55394A5A);
        ctx.method_51427(stack, x + 1, y + 1);
    }

    // Approximates rounded corners with stacked rectangles
    private void fillRound(class_332 ctx, int x1, int y1, int x2, int y2, int radius, int color) {
        // Radius 8 and above all produce the same fixed stepped shape (insets 4, 2, 1, 0 px from
        // the top and bottom edges), so 9 and 10 look alike.
        if (radius >= 8) {
            ctx.method_25294(x1 + 4, y1, x2 - 4, y2, color);
            ctx.method_25294(x1 + 2, y1 + 1, x2 - 2, y2 - 1, color);
            ctx.method_25294(x1 + 1, y1 + 2, x2 - 1, y2 - 2, color);
            ctx.method_25294(x1, y1 + 4, x2, y2 - 4, color);
            return;
        }
        // Smaller radii: two crossing rectangles inset by radius, then four corner patches that
        // start 1 px in and 2 px down, leaving a small notch at each corner. With radius 6 the
        // top-left patch covers x1+1..x1+6 by y1+2..y1+6; with radius 3 it is a single row.
        ctx.method_25294(x1 + radius, y1, x2 - radius, y2, color);
        ctx.method_25294(x1, y1 + radius, x2, y2 - radius, color);
        ctx.method_25294(x1 + 1, y1 + 2, x1 + radius, y1 + radius, color);
        ctx.method_25294(x2 - radius, y1 + 2, x2 - 1, y1 + radius, color);
        ctx.method_25294(x1 + 1, y2 - radius, x1 + radius, y2 - 2, color);
        ctx.method_25294(x2 - radius, y2 - radius, x2 - 1, y2 - 2, color);
    }

    /**
     * Steps only at the top corners and runs every band down to y2, so the lower edge is square
     * and joins the content below; the steps are fixed at 4, 2, 1 and 0 px.
     */
    private void fillTopRoundBand(class_332 ctx, int x1, int y1, int x2, int y2, int radius, int color) {
        ctx.method_25294(x1 + 4, y1, x2 - 4, y2, color);
        ctx.method_25294(x1 + 2, y1 + 1, x2 - 2, y2, color);
        ctx.method_25294(x1 + 1, y1 + 2, x2 - 1, y2, color);
        ctx.method_25294(x1, y1 + 4, x2, y2, color);
    }

    /**
     * Mirror of fillTopRoundBand: square top edge, stepped bottom corners.
     */
    private void fillBottomRoundBand(class_332 ctx, int x1, int y1, int x2, int y2, int radius, int color) {
        ctx.method_25294(x1, y1, x2, y2 - 4, color);
        ctx.method_25294(x1 + 1, y1, x2 - 1, y2 - 2, color);
        ctx.method_25294(x1 + 2, y1, x2 - 2, y2 - 1, color);
        ctx.method_25294(x1 + 4, y1, x2 - 4, y2, color);
    }

    /**
     * Outlines the shape fillRound fills. At radius 8 and above it draws four straight edges inset
     * 4 px plus two short steps per corner; below 8, the edges are inset by radius with one
     * diagonal segment per corner, running from 2 px in out to radius.
     */
    private void borderRound(class_332 ctx, int x1, int y1, int x2, int y2, int radius, int color) {
        if (radius >= 8) {
            ctx.method_25294(x1 + 4, y1, x2 - 4, y1 + 1, color);
            ctx.method_25294(x1 + 4, y2 - 1, x2 - 4, y2, color);
            ctx.method_25294(x1, y1 + 4, x1 + 1, y2 - 4, color);
            ctx.method_25294(x2 - 1, y1 + 4, x2, y2 - 4, color);
            ctx.method_25294(x1 + 2, y1 + 1, x1 + 4, y1 + 2, color);
            ctx.method_25294(x2 - 4, y1 + 1, x2 - 2, y1 + 2, color);
            ctx.method_25294(x1 + 1, y1 + 2, x1 + 2, y1 + 4, color);
            ctx.method_25294(x2 - 2, y1 + 2, x2 - 1, y1 + 4, color);
            ctx.method_25294(x1 + 2, y2 - 2, x1 + 4, y2 - 1, color);
            ctx.method_25294(x2 - 4, y2 - 2, x2 - 2, y2 - 1, color);
            ctx.method_25294(x1 + 1, y2 - 4, x1 + 2, y2 - 2, color);
            ctx.method_25294(x2 - 2, y2 - 4, x2 - 1, y2 - 2, color);
            return;
        }
        ctx.method_25294(x1 + radius, y1, x2 - radius, y1 + 1, color);
        ctx.method_25294(x1 + radius, y2 - 1, x2 - radius, y2, color);
        ctx.method_25294(x1, y1 + radius, x1 + 1, y2 - radius, color);
        ctx.method_25294(x2 - 1, y1 + radius, x2, y2 - radius, color);
        ctx.method_25294(x1 + 2, y1 + 1, x1 + radius, y1 + 2, color);
        ctx.method_25294(x2 - radius, y1 + 1, x2 - 2, y1 + 2, color);
        ctx.method_25294(x1 + 2, y2 - 2, x1 + radius, y2 - 1, color);
        ctx.method_25294(x2 - radius, y2 - 2, x2 - 2, y2 - 1, color);
    }

    private void border(class_332 ctx, int x1, int y1, int x2, int y2, int color) {
        ctx.method_25294(x1, y1, x2, y1 + 1, color);
        ctx.method_25294(x1, y2 - 1, x2, y2, color);
        ctx.method_25294(x1, y1, x1 + 1, y2, color);
        ctx.method_25294(x2 - 1, y1, x2, y2, color);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int x = (int) click.comp_4798();
        int y = (int) click.comp_4799();
        // A value of 1 here makes a kit-row click cycle the row's icon after selecting it.
        boolean rightClick = click.method_74245() == 1;

        // Checked before the Last Death row, whose bounds it overlaps, so clicks in the shared
        // area flip the toggle.
        if (hit(x, y, btnLastDeathToggle)) {
            mod.setLastDeathEnabled(!mod.isLastDeathEnabled());
            // Reads the flag back from mod after setting it, so the message shows the stored
            // state.
            status("LAST DEATH " + (mod.isLastDeathEnabled() ? "ON" : "OFF"), mod.isLastDeathEnabled() ? ORANGE : TEXT_DIM);
            return true;
        }

        int deathY = wy + 221;
        // The row only responds when a snapshot exists. Selecting it puts Last Death in the field,
        // and a double click applies it at once.
        if (mod.hasLastDeath() && x >= wx + PAD && x < wx + SIDE_W - PAD && y >= deathY && y < deathY + 21) {
            selectedKit = InventoryLayoutClient.LAST_DEATH;
            nameField.method_1852(displayName(selectedKit));
            // Changing the selection drops any armed delete, so a pending confirmation cannot
            // carry over to another kit.
            deletePendingName = null;
            if (doubled) {
                onApply();
            }
            return true;
        }

        Map<String, InventoryLayoutClient.KitData> kits = mod.getLayouts();
        List<String> names = kitNames(kits);
        int listTop = wy + HEADER_H + 27;
        int listBottom = wy + 190;
        for (int i = 0; i < names.size(); i++) {
            int itemY = listTop + i * ITEM_H - scrollOffset;
            // A row only takes clicks when its top edge is inside the list, so a row scrolled
            // partly off the top cannot be selected, and only above the list's bottom edge.
            if (itemY < listTop || itemY >= listBottom) {
                continue;
            }
            // Hit area is the full sidebar width and is cut at listBottom, so the visible part of
            // a row at the bottom edge still selects it.
            if (x >= wx && x < wx + SIDE_W && y >= itemY && y < Math.min(itemY + ITEM_H, listBottom)) {
                selectedKit = names.get(i);
                nameField.method_1852(displayName(selectedKit));
                deletePendingName = null;
                if (rightClick) {
                    // Right click cycles the icon and never applies, even when doubled.
                    cycleIcon(selectedKit);
                } else if (doubled) {
                    onApply();
                }
                return true;
            }
        }

        if (hit(x, y, btnNew)) {
            // Clears the selection and the field and passes the field to method_25395, so Apply
            // and Delete fall back to whatever is typed next.
            selectedKit = null;
            deletePendingName = null;
            nameField.method_1852("");
            this.method_25395(nameField);
            return true;
        }

        if (hit(x, y, btnSave)) {
            onSave();
            return true;
        }
        if (hit(x, y, btnApply)) {
            onApply();
            return true;
        }
        if (hit(x, y, btnDelete)) {
            onDelete();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseX >= wx && mouseX < wx + SIDE_W) {
            int maxScroll = Math.max(0, kitNames(mod.getLayouts()).size() * ITEM_H - 132);
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (verticalAmount * ITEM_H)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_ENTER || input.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
            onSave();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Takes the trimmed field text, with "Last Death" in any case mapped to the LAST_DEATH key
     * before it reaches mod.saveLayout. Empty names are rejected; otherwise the saved key becomes
     * the selection and the footer confirms.
     */
    private void onSave() {
        deletePendingName = null;
        String name = rawName(nameField.method_1882().trim());
        if (name.isEmpty()) {
            status("ENTER A KIT NAME", RED);
            return;
        }
        mod.saveLayout(name);
        selectedKit = name;
        status("SAVED: " + displayName(name).toUpperCase(), AMBER);
    }

    /**
     * Prefers selectedKit over the field text. The result of mod.applyLayout picks the footer
     * message; a value without its own case leaves the status unchanged.
     */
    private void onApply() {
        deletePendingName = null;
        String name = selectedKit != null ? selectedKit : rawName(nameField.method_1882().trim());
        if (name.isEmpty()) {
            status("SELECT A KIT FIRST", RED);
            return;
        }
        switch (mod.applyLayout(name)) {
            case SUCCESS -> status("APPLIED: " + displayName(name).toUpperCase(), ORANGE);
            case NOT_FOUND -> status("NOT FOUND: " + displayName(name).toUpperCase(), RED);
            case BUSY -> status("TRY AGAIN", RED);
            case SURVIVAL_LOCKED -> status("CREATIVE MODE ONLY", RED);
            case SWITCHING_MODE -> status("SWITCHING MODE...", ORANGE);
            default -> {
            }
        }
    }

    /**
     * Two-step delete: the first call arms the name for 120 drawing passes and asks for
     * confirmation, and a second call with the same name before the countdown ends deletes it. The
     * LAST_DEATH key goes through mod.clearLastDeath rather than deleteLayout. Either way the
     * field is emptied and the selection is dropped if it was this name.
     */
    private void onDelete() {
        String name = selectedKit != null ? selectedKit : rawName(nameField.method_1882().trim());
        if (name.isEmpty()) {
            status("SELECT A KIT TO DELETE", RED);
            return;
        }
        // A different name, or an expired countdown, falls through and re-arms with the new name.
        if (name.equals(deletePendingName) && deleteConfirmTicks > 0) {
            deletePendingName = null;
            deleteConfirmTicks = 0;
            if (InventoryLayoutClient.LAST_DEATH.equals(name)) {
                mod.clearLastDeath();
                if (name.equals(selectedKit)) {
                    selectedKit = null;
                }
                nameField.method_1852("");
                status("LAST DEATH CLEARED", TEXT_DIM);
            } else {
                mod.deleteLayout(name);
                if (name.equals(selectedKit)) {
                    selectedKit = null;
                }
                nameField.method_1852("");
                status("DELETED: " + name.toUpperCase(), RED);
            }
            return;
        }
        deletePendingName = name;
        deleteConfirmTicks = 120;
        status("CLICK DELETE AGAIN TO CONFIRM", RED);
    }

    // "__last_death__" is the internal key of the last-death snapshot, shown as "Last Death"
    private String displayName(String name) {
        if (InventoryLayoutClient.LAST_DEATH.equals(name)) {
            return "Last Death";
        }
        return name;
    }

    /**
     * Inverse of displayName: turns typed text "Last Death", ignoring case, into the internal key,
     * and passes all other text through.
     */
    private String rawName(String name) {
        if ("Last Death".equalsIgnoreCase(name)) {
            return InventoryLayoutClient.LAST_DEATH;
        }
        return name;
    }

    /**
     * Each call restarts the 100-pass countdown and replaces any message still showing.
     */
    private void status(String msg, int color) {
        statusMsg = msg;
        statusColor = color;
        statusTicks = 100;
    }

    /**
     * Half-open bounds, so a 176 px wide button at x=10 takes x 10..185. A null rectangle, as
     * before method_25426 has built them, never hits.
     */
    private boolean hit(int x, int y, int[] rect) {
        if (rect == null) {
            return false;
        }
        return x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
    }

    /**
     * Copies the map's keys and drops the LAST_DEATH entry, which has its own row. Drawing and
     * clicking each rebuild this list, so row positions line up between them only while the key
     * set's iteration order stays the same.
     */
    private List<String> kitNames(Map<String, InventoryLayoutClient.KitData> kits) {
        List<String> names = new ArrayList<>(kits.keySet());
        names.remove(InventoryLayoutClient.LAST_DEATH);
        return names;
    }

    /**
     * Starts from the stored icon or the presetIcon guess, finds it in ICONS and stores the next
     * entry, wrapping with modulo. A kit named "uhc" with no stored icon guesses golden_apple
     * (index 5) and becomes bow; shield (index 7) wraps to 8 % 8 = 0, diamond_sword; a value not
     * in ICONS also lands on index 0.
     */
    private void cycleIcon(String name) {
        String current = mod.getIcon(name);
        if (current.isEmpty()) {
            current = presetIcon(name);
        }
        int index = 0;
        for (int i = 0; i < ICONS.length; i++) {
            if (ICONS[i].equals(current)) {
                index = i + 1;
                break;
            }
        }
        mod.setIcon(name, ICONS[index % ICONS.length]);
        status("ICON CHANGED", ORANGE);
    }

    // Picks a default icon from keywords in the kit name
    private String presetIcon(String name) {
        // Checks run in order and the first match wins, so "tnt crystal" gives crystal, not
        // tnt_cart. Matching is by substring on the lowercased name, so "pot" also matches "spot".
        String lower = name.toLowerCase();
        if (lower.contains("cpvp") || lower.contains("crystal")) {
            return "crystal";
        }
        if (lower.contains("cart") || lower.contains("tnt")) {
            return "tnt_cart";
        }
        if (lower.contains("uhc") || lower.contains("gap") || lower.contains("gold")) {
            return "golden_apple";
        }
        if (lower.contains("mace")) {
            return "mace";
        }
        if (lower.contains("bow") || lower.contains("archer")) {
            return "bow";
        }
        if (lower.contains("shield")) {
            return "shield";
        }
        if (lower.contains("nether") || lower.contains("neth") || lower.contains("pot")) {
            return "netherite_sword";
        }
        return "diamond_sword";
    }

    /**
     * Returns the text unchanged when it fits maxWidth; otherwise it drops one trailing character
     * at a time until the text plus ".." fits. If even ".." alone is too wide, the loop empties
     * the text and returns just "..".
     */
    private String trim(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        String dots = "..";
        while (!text.isEmpty() && this.field_22793.method_1727(text + dots) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return text + dots;
    }

    /**
     * Adds amount to each RGB channel, caps each at 255 and keeps alpha. For 0xBB07140A and 18:
     * 0x07 becomes 0x19, 0x14 becomes 0x26 and 0x0A becomes 0x1C, giving 0xBB19261C.
     */
    private int lighten(int color, int amount) {
        int r = Math.min(255, ((color >> 16) & 0xFF) + amount);
        int g = Math.min(255, ((color >> 8) & 0xFF) + amount);
        int b = Math.min(255, (color & 0xFF) + amount);
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
