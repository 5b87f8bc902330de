/*
 * Draws item icons for inventory slots 0..8 of the current player in one row. Each frame compares
 * every slot with its cached entry and replaces only the entries that differ. It then draws each
 * non-empty cached stack 16 px apart, over a background sized to the row.
 */
package dev.selderex.module.impl;

import dev.selderex.util.RenderUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class InventoryPreviewModule extends dev.selderex.module.Module {
    private static final int SLOT_SIZE = 16;
    /**
     * The constructor fills every entry with field_8037, and the refresh loop also replaces null
     * entries, so drawing does not depend on the slots being non-null.
     */
    private class_1799[] cachedStacks = new class_1799[9];
    private boolean cacheValid = false;

    public InventoryPreviewModule() {
        super("Inventory Preview", "View your inventory at a glance.", "HUD");
        for (int i = 0; i < 9; i++) {
            cachedStacks[i] = class_1799.field_8037; // AIR / empty
        }
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        var player = mc.field_1724;
        if (player == null) return;

        // Refresh the cached copies of the hotbar slots that changed
        boolean changed = false;
        for (int i = 0; i < 9; i++) {
            class_1799 current = player.method_31548().method_5438(i);
            // Null slots and null cache entries are turned into field_8037, so method_7973 never
            // receives null.
            if (current == null) current = class_1799.field_8037;
            class_1799 cached = cachedStacks[i];
            if (cached == null) cached = class_1799.field_8037;
            if (!class_1799.method_7973(current, cached)) {
                cachedStacks[i] = current.method_7960() ? class_1799.field_8037 : current.method_7972();
                changed = true;
            } else if (cachedStacks[i] == null) {
                cachedStacks[i] = class_1799.field_8037;
            }
        }
        cacheValid = true;

        int x = (int) getHudX(), y = (int) getHudY();
        // The background surrounds 9 * 16 = 144 by 16 px; getHudWidth adds 8 (152) and
        // getHudHeight adds 4 (20), which matches the 4 and 2 px offsets below.
        RenderUtil.drawHudBackgroundAround(ctx, x, y, 9 * SLOT_SIZE, SLOT_SIZE);
        int rx = x + 4, ry = y + 2;
        for (int i = 0; i < 9; i++) {
            var stack = cachedStacks[i];
            if (stack != null && !stack.method_7960()) {
                // Slot i is drawn at rx + 16 * i, so slot 8 sits at x + 4 + 128.
                ctx.method_51427(stack, rx + i * SLOT_SIZE, ry);
            }
        }
    }

    @Override public int getHudWidth() { return 9 * SLOT_SIZE + 8; }
    @Override public int getHudHeight() { return SLOT_SIZE + 4; }
}
