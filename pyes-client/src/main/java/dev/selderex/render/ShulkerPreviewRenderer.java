/*
 * Draws a floating 9×3 grid preview of a shulker-box item's stored contents next to the cursor,
 * tinted by the box's colour, while the "Shulker Tooltip" module is enabled. tryRender checks the
 * hovered stack, remembers it with a timestamp, and draws it. tryRenderCached can then redraw that
 * remembered stack for a short time afterwards. Both paths go through renderStack, which fills a
 * 27-entry list, and renderPreview, which lays out and draws the panels with the shade, bevel and
 * slot helpers.
 */
package dev.selderex.render;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;

import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

public final class ShulkerPreviewRenderer {

    /**
     * Slots are 18 pixels square, and 9 columns by 3 rows gives the 27 entries that renderStack
     * allocates.
     */
    private static final int SLOT = 18;
    private static final int COLUMNS = 9;
    private static final int ROWS = 3;

    /**
     * An empty stack here means nothing is cached.
     */
    private static class_1799 cachedStack = class_1799.field_8037;
    private static long cachedAtMs = 0L;

    private ShulkerPreviewRenderer() { }

    /**
     * Any failed check clears the cache, so tryRenderCached cannot later show a preview for a
     * stack that no longer qualifies.
     */
    public static boolean tryRender(class_332 graphics, class_327 font, class_1799 stack, int mouseX, int mouseY) {
        if (!enabled()) {
            clearCache();
            return false;
        }

        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            clearCache();
            return false;
        }
        if (!(blockItem.method_7711() instanceof class_2480 shulkerBlock)) {
            clearCache();
            return false;
        }

        class_9288 contents = stack.method_57381(class_9334.field_49622);
        if (contents == null) {
            clearCache();
            return false;
        }

        cachedStack = stack.method_7972();
        cachedAtMs = System.currentTimeMillis();
        renderStack(graphics, font, stack, shulkerBlock, contents, mouseX, mouseY);
        return true;
    }

    /**
     * Unlike tryRender, failures here leave the cache untouched. The age check is strict, so a
     * stack cached at 10000 ms is still drawn at 11500 ms but not at 11501 ms.
     */
    public static boolean tryRenderCached(class_332 graphics, class_327 font, int mouseX, int mouseY) {
        if (!enabled()) {
            return false;
        }
        if (cachedStack.method_7960()) {
            return false;
        }

        if (System.currentTimeMillis() - cachedAtMs > 1500L) {
            return false;
        }

        if (!(cachedStack.method_7909() instanceof class_1747 blockItem)) {
            return false;
        }
        if (!(blockItem.method_7711() instanceof class_2480 shulkerBlock)) {
            return false;
        }

        class_9288 contents = cachedStack.method_57381(class_9334.field_49622);
        if (contents == null) {
            return false;
        }

        renderStack(graphics, font, cachedStack, shulkerBlock, contents, mouseX, mouseY);
        return true;
    }

    private static boolean enabled() {
        Module module = SeldeRex.getModuleManager().find("Shulker Tooltip").orElse(null);
        return module != null && module.isEnabled();
    }

    private static void clearCache() {
        cachedStack = class_1799.field_8037;
        cachedAtMs = 0L;
    }

    private static void renderStack(class_332 graphics, class_327 font, class_1799 stack, class_2480 shulkerBlock, class_9288 contents, int mouseX, int mouseY) {
        // The list must hold COLUMNS × ROWS entries, because renderPreview reads indices 0 to 26.
        class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
        contents.method_57492(items);

        class_1767 color = shulkerBlock.method_10528();
        // The colour is plain RGB, and alpha is added only when drawing.
        int panelColor = color == null ? 0x8B6B8F : color.method_7787();
        renderPreview(graphics, font, items, stack.method_7964().getString(), panelColor, mouseX, mouseY);
    }

    private static void renderPreview(class_332 graphics, class_327 font, class_2371<class_1799> items, String title, int color, int x, int y) {
        // This gives a width of 9 × 18 + 8 = 170, a grid height of 62 and a total height of 24 +
        // 62 + 4 = 90.
        int panelWidth = COLUMNS * SLOT + 8;
        int gridHeight = ROWS * SLOT + 8;
        int headerHeight = 24;
        int panelHeight = headerHeight + gridHeight + 4;
        int left = x + 12;
        int top = y + 12;

        // With a 400-wide screen and x = 250, left would be 262 and 262 + 170 = 432 exceeds 396,
        // so the panel flips to 250 - 170 - 12 = 68.
        if (left + panelWidth > graphics.method_51421() - 4) {
            left = x - panelWidth - 12;
        }
        // Vertical overflow shifts the panel up rather than flipping it above the cursor.
        if (top + panelHeight > graphics.method_51443() - 4) {
            top = graphics.method_51443() - panelHeight - 4;
        }
        left = Math.max(4, left);
        top = Math.max(4, top);

        // Counts the non-empty slots for the "Contains" line in the header.
        int count = 0;
        for (class_1799 item : items) {
            if (!item.method_7960()) count++;
        }

        int shadeMid = shade(color, 0.82f);
        int shadeBright = shade(color, 1.18f);
        int shadeDark = shade(color, 0.26f);
        // The header and body boxes each extend 2 pixels beyond the panel on every side.
        bevelPanel(graphics, left - 2, top - 2, left + panelWidth + 2, top + headerHeight + 1,
                shadeBright, shadeMid, shadeDark, 0x08090C);

        graphics.method_51433(font, title, left + 3, top + 2, 0xFFFFFFFF, true);
        graphics.method_51433(font, "Contains " + count + " stack(s)", left + 3, top + 12, 0xFFAAAAAA, true);

        int bodyTop = top + headerHeight + 2;
        int shadeBody = shade(color, 0.72f);
        int slotHighlight = shade(color, 1.12f);
        int bodyFill = 0x0A0B0E;
        int slotFill = 0x111319;
        bevelPanel(graphics, left - 2, bodyTop - 2, left + panelWidth + 2, bodyTop + gridHeight + 2,
                shadeBright, shadeBody, shadeDark, bodyFill);

        int gridLeft = left + 4;
        int gridTop = bodyTop + 4;
        graphics.method_25294(gridLeft, gridTop, gridLeft + COLUMNS * SLOT, gridTop + ROWS * SLOT, 0xFF000000 | shadeDark);

        for (int index = 0; index < COLUMNS * ROWS; index++) {
            // Slots are laid out row by row, so index 10 goes to column 1, row 1.
            int slotX = gridLeft + (index % COLUMNS) * SLOT;
            int slotY = gridTop + (index / COLUMNS) * SLOT;
            recessedSlot(graphics, slotX, slotY, slotFill, shadeDark, slotHighlight);
            class_1799 stack = items.get(index);
            if (!stack.method_7960()) {
                // Items are drawn 1 pixel inside the slot's top-left corner.
                int itemX = slotX + 1;
                int itemY = slotY + 1;
                graphics.method_51427(stack, itemX, itemY);
                graphics.method_51431(font, stack, itemX, itemY);
            }
        }
    }

    /**
     * Scales each RGB channel by factor, rounds it and caps it at 255, and drops alpha. For
     * example, 139 × 0.26 gives 36 and 200 × 1.18 gives 236.
     */
    private static int shade(int color, float factor) {
        return (Math.min(255, Math.round(((color >> 16) & 0xFF) * factor)) << 16)
                | (Math.min(255, Math.round(((color >> 8) & 0xFF) * factor)) << 8)
                | Math.min(255, Math.round((color & 0xFF) * factor));
    }

    /**
     * Draws, in order, a shadow offset by 2 pixels, the mid-tone body, light top and left edges,
     * dark bottom and right edges, and finally the fill inset by 2 pixels.
     */
    private static void bevelPanel(class_332 graphics, int left, int top, int right, int bottom,
                                   int light, int mid, int dark, int fill) {
        clippedRect(graphics, left + 2, top + 2, right + 2, bottom + 2, 3, 0xFF050507);
        clippedRect(graphics, left, top, right, bottom, 3, 0xFF000000 | mid);
        graphics.method_25294(left + 3, top, right - 3, top + 1, 0xFF000000 | light);
        graphics.method_25294(left, top + 3, left + 1, bottom - 3, 0xFF000000 | light);
        graphics.method_25294(left + 3, bottom - 1, right - 3, bottom, 0xFF000000 | dark);
        graphics.method_25294(right - 1, top + 3, right, bottom - 3, 0xFF000000 | dark);
        clippedRect(graphics, left + 2, top + 2, right - 2, bottom - 2, 1, 0xFF000000 | fill);
    }

    /**
     * Draws a dark border, the fill, near-black top and left inner lines, and lightEdge bottom and
     * right inner lines, which makes the slot look sunken.
     */
    private static void recessedSlot(class_332 graphics, int x, int y, int fill, int darkEdge, int lightEdge) {
        graphics.method_25294(x, y, x + SLOT, y + SLOT, 0xFF000000 | darkEdge);
        graphics.method_25294(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, 0xFF000000 | fill);
        graphics.method_25294(x + 1, y + 1, x + SLOT - 1, y + 2, 0xFF030405);
        graphics.method_25294(x + 1, y + 1, x + 2, y + SLOT - 1, 0xFF030405);
        graphics.method_25294(x + 1, y + SLOT - 2, x + SLOT - 1, y + SLOT - 1, 0xFF000000 | lightEdge);
        graphics.method_25294(x + SLOT - 2, y + 1, x + SLOT - 1, y + SLOT - 1, 0xFF000000 | lightEdge);
    }

    /**
     * The top and bottom rows are shortened by inset at each end, and the middle spans x1 + 1 to
     * x2 - 1, so the corners look cut.
     */
    private static void clippedRect(class_332 graphics, int x1, int y1, int x2, int y2, int inset, int color) {
        graphics.method_25294(x1 + inset, y1, x2 - inset, y1 + 1, color);
        graphics.method_25294(x1 + 1, y1 + 1, x2 - 1, y2 - 1, color);
        graphics.method_25294(x1 + inset, y2 - 1, x2 - inset, y2, color);
    }
}
