/*
 * Draws one icon from a three-cell atlas, chosen by the SETTINGS, SEARCH or SUN index.
 */
package dev.selderex.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

final class GuiIcons {
    private static final class_2960 ATLAS = class_2960.method_60655("selderex", "textures/gui/control_icons.png");
    static final int SETTINGS = 0;
    static final int SEARCH = 1;
    static final int SUN = 2;

    private GuiIcons() {
    }

    // The atlas is a single row of 64x64 icons.
    static void draw(class_332 ctx, int icon, int x, int y, int size, int color) {
        // The icon index picks the horizontal offset: SUN gives u=128 in the 192x64 atlas, and the
        // 64x64 cell is scaled to size.
        ctx.method_25293(class_10799.field_56883, ATLAS, x, y, icon * 64, 0.0F, size, size, 64, 64, 192, 64, color);
    }
}
