/*
 * Draws a container preview in place of the normal tooltip on class_465 screens. The hovered stack
 * must be a block item whose block is a class_2480, or a class_1802.field_8466 stack. The hook
 * gathers a stack list, a title and a base RGB color. renderPreview then paints a title panel and
 * a 9x3 grid from bevelPanel, clippedRect and recessedSlot, with every tint derived from that base
 * through shade. ci is cancelled only when a preview was drawn; all other cases keep the default
 * tooltip.
 */
package com.torteza.shulker.mixin;

import dev.selderex.integration.IntegrationHooks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1730;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class ShulkerPreviewMixin {
    /**
     * SLOT is the cell size in pixels. The grid always has COLUMNS x ROWS = 27 cells, whatever the
     * list length.
     */
    private static final int SLOT = 18, COLUMNS = 9, ROWS = 3;

    /**
     * Shadows the target's field_2787. It may be null, which is checked before use.
     */
    @Shadow
    protected class_1735 field_2787;

    @Inject(method = "drawMouseoverTooltip", at = @At("HEAD"), cancellable = true)
    private void pyes$drawContainerPreview(class_332 context, int mouseX, int mouseY, CallbackInfo ci) {
        // Returning without cancelling leaves the normal tooltip to draw.
        if (!IntegrationHooks.isEnabled("PYES Shulker", true)) return;
        if (field_2787 == null || !field_2787.method_7681()) return;
        class_1799 hoveredStack = field_2787.method_7677();
        List<class_1799> stacks;
        String title;
        int containerColor;
        if (isShulker(hoveredStack)) {
            stacks = shulkerContents(hoveredStack);
            title = hoveredStack.method_7964().getString();
            // Both casts hold because isShulker just checked the item and block types. A null
            // method_10528 falls back to a fixed color.
            class_1767 dye = ((class_2480) ((class_1747) hoveredStack.method_7909()).method_7711()).method_10528();
            containerColor = dye == null ? 0x8B6B8F : dye.method_7787();
        } else if (hoveredStack.method_31574(class_1802.field_8466)) {
            stacks = enderChestContents();
            title = hoveredStack.method_7964().getString();
            containerColor = 0x274B4B;
        } else {
            return;
        }
        class_327 textRenderer = class_310.method_1551().field_1772;
        renderPreview(context, textRenderer, stacks, title, containerColor, mouseX, mouseY);
        ci.cancel();
    }

    private static boolean isShulker(class_1799 stack) {
        return stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480;
    }

    /**
     * Returns an empty list when the field_49622 component is absent. Otherwise method_57492
     * copies into a 27-entry class_2371 prefilled with field_8037, so unfilled positions keep
     * field_8037.
     */
    private static List<class_1799> shulkerContents(class_1799 stack) {
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container == null) return List.of();
        class_2371<class_1799> result = class_2371.method_10213(COLUMNS * ROWS, class_1799.field_8037);
        container.method_57492(result);
        return result;
    }

    private static List<class_1799> enderChestContents() {
        class_310 client = class_310.method_1551();
        // Without client.field_1724 the list is empty, yet the preview still draws 27 blank cells
        // and "Contains 0".
        if (client.field_1724 == null) return List.of();
        class_1730 inventory = client.field_1724.method_7274();
        List<class_1799> result = new ArrayList<>(COLUMNS * ROWS);
        // Bounding by both 27 and method_5439 stops a smaller inventory from being over-read. Each
        // stack is copied with method_7972 before it is stored.
        for (int i = 0; i < Math.min(COLUMNS * ROWS, inventory.method_5439()); i++) {
            result.add(inventory.method_5438(i).method_7972());
        }
        return result;
    }

    private static void renderPreview(class_332 context, class_327 textRenderer, List<class_1799> stacks,
                                      String title, int containerColor, int mouseX, int mouseY) {
        // Worked sizes: width = 9*18+8 = 170, previewHeight = 3*18+8 = 62, height = 24+62 = 86.
        int width = COLUMNS * SLOT + 8;
        int previewHeight = ROWS * SLOT + 8, tooltipHeight = 24, height = tooltipHeight + previewHeight;
        int x = mouseX + 12, y = mouseY + 12;
        // A panel that would come within 4px of the right edge flips to the cursor's left. For
        // example, with a screen width of 320 and mouseX 300, 312+170 > 316 gives x = 300-170-12 =
        // 118. The vertical position is pulled up to fit. The final clamps to 4 win when the
        // screen is smaller than the panel.
        if (x + width > context.method_51421() - 4) x = mouseX - width - 12;
        if (y + height > context.method_51443() - 4) y = context.method_51443() - height - 4;
        x = Math.max(4, x); y = Math.max(4, y);

        int nonEmpty = 0;
        for (class_1799 stack : stacks) if (!stack.method_7960()) nonEmpty++;

        // Factors below 1 darken the base color and factors above 1 lighten it.
        int titleBorder = shade(containerColor, 0.82f);
        int titleFill = 0x08090C;
        int bodyBorder = shade(containerColor, 0.72f);
        int metalHighlight = shade(containerColor, 1.18f);
        int metalShadow = shade(containerColor, 0.26f);
        int slotHighlight = shade(containerColor, 1.12f);
        int insideFill = 0x0A0B0E;
        int slotFill = 0x111319;

        bevelPanel(context, x - 2, y - 2, x + width + 2, y + tooltipHeight + 1,
                metalHighlight, titleBorder, metalShadow, titleFill);
        context.method_51439(textRenderer, class_2561.method_43470(title), x + 3, y + 2, 0xFFFFFFFF, true);
        context.method_51439(textRenderer, class_2561.method_43470("Contains " + nonEmpty + " stack(s)"), x + 3, y + 12, 0xFFAAAAAA, true);
        int py = y + tooltipHeight + 2;
        bevelPanel(context, x - 2, py - 2, x + width + 2, py + previewHeight + 2,
                metalHighlight, bodyBorder, metalShadow, insideFill);
        int gridX = x + 4, gridY = py + 4;
        int gridWidth = COLUMNS * SLOT;
        int gridHeight = ROWS * SLOT;
        // shade returns bare 24-bit RGB, so each color is ORed with 0xFF000000 to make it fully
        // opaque before drawing.
        context.method_25294(gridX, gridY, gridX + gridWidth, gridY + gridHeight, 0xFF000000 | metalShadow);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            // Cell i sits at column i % 9 and row i / 9. For example, i = 10 lands at gridX+18,
            // gridY+18.
            int cellX = gridX + (i % COLUMNS) * SLOT;
            int cellY = gridY + (i / COLUMNS) * SLOT;
            recessedSlot(context, cellX, cellY, slotFill, metalShadow, slotHighlight);
            int sx = cellX + 1, sy = cellY + 1;
            // Indexes past the list size, as with an empty list, still draw as empty slots.
            if (i < stacks.size() && !stacks.get(i).method_7960()) {
                class_1799 item = stacks.get(i);
                context.method_51427(item, sx, sy);
                context.method_51431(textRenderer, item, sx, sy);
            }
        }
    }

    /**
     * Scales each channel, rounds it, caps it at 255 and drops any alpha. For example, 0x274B4B at
     * 1.18 gives 39 to 46 and 75 to 89 (88.5 rounds up), which is 0x2E5959.
     */
    private static int shade(int rgb, float factor) {
        int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * factor));
        int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * factor));
        int b = Math.min(255, Math.round((rgb & 0xFF) * factor));
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Paints in layers, each covering the last. First comes a dark drop shadow offset by 2, then
     * the edge shape. Highlight lines follow on the top and left and shadow lines on the bottom
     * and right, each kept 3px from the corners. Last is the fill, inset by 2.
     */
    private static void bevelPanel(class_332 context, int left, int top, int right, int bottom,
                                   int highlight, int edge, int shadow, int fill) {
        clippedRect(context, left + 2, top + 2, right + 2, bottom + 2, 3, 0xFF050507);
        clippedRect(context, left, top, right, bottom, 3, 0xFF000000 | edge);
        context.method_25294(left + 3, top, right - 3, top + 1, 0xFF000000 | highlight);
        context.method_25294(left, top + 3, left + 1, bottom - 3, 0xFF000000 | highlight);
        context.method_25294(left + 3, bottom - 1, right - 3, bottom, 0xFF000000 | shadow);
        context.method_25294(right - 1, top + 3, right, bottom - 3, 0xFF000000 | shadow);
        clippedRect(context, left + 2, top + 2, right - 2, bottom - 2, 1, 0xFF000000 | fill);
    }

    /**
     * A dark outline, then the fill, then near-black top and left inner lines and lightEdge bottom
     * and right lines, so the cell reads as sunken.
     */
    private static void recessedSlot(class_332 context, int x, int y, int fill, int darkEdge, int lightEdge) {
        context.method_25294(x, y, x + SLOT, y + SLOT, 0xFF000000 | darkEdge);
        context.method_25294(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, 0xFF000000 | fill);
        context.method_25294(x + 1, y + 1, x + SLOT - 1, y + 2, 0xFF030405);
        context.method_25294(x + 1, y + 1, x + 2, y + SLOT - 1, 0xFF030405);
        context.method_25294(x + 1, y + SLOT - 2, x + SLOT - 1, y + SLOT - 1, 0xFF000000 | lightEdge);
        context.method_25294(x + SLOT - 2, y + 1, x + SLOT - 1, y + SLOT - 1, 0xFF000000 | lightEdge);
    }

    // Fills a rectangle whose top and bottom rows are inset by `cut`, giving rounded-looking corners
    private static void clippedRect(class_332 context, int left, int top, int right, int bottom, int cut, int color) {
        context.method_25294(left + cut, top, right - cut, top + 1, color);
        context.method_25294(left + 1, top + 1, right - 1, bottom - 1, color);
        context.method_25294(left + cut, bottom - 1, right - cut, bottom, color);
    }
}
