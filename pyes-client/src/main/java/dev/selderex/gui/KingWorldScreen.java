/*
 * Restyles the inherited screen by drawing a cropped wallpaper with a dark tint, a rounded central
 * panel and a rounded box behind the inherited text field. The inherited list is clipped into the
 * panel. Visible buttons are redrawn with rounded shapes; the "selectWorld.create" button gets an
 * orange fill. Labels use a bold font style and are scaled to fit their width.
 */
package dev.selderex.gui;

import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_526;
import net.minecraft.class_528;

import org.joml.Matrix3x2fStack;

public final class KingWorldScreen extends class_526 {
    private static final class_2960 WALLPAPER = class_2960.method_60655(
            "selderex", "textures/gui/king/wallpaper.png");
    /**
     * Style selecting the selderex:gui_bold font, applied to every label drawn by drawLabel.
     */
    private static final class_2583 UI_FONT = class_2583.field_24360.method_27704(new class_11719.class_11721(
            class_2960.method_60655("selderex", "gui_bold")));

    KingWorldScreen(class_437 parent) {
        super(parent);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // styleSearch runs after both inherited setup hooks, so its setting is reapplied whenever
        // the widgets are rebuilt or repositioned.
        styleSearch();
    }

    @Override
    protected void method_48640() {
        super.method_48640();
        styleSearch();
    }

    private void styleSearch() {
        // The null check covers a call before the field exists.
        if (field_3220 != null) field_3220.method_1858(false);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Crop the wallpaper so it covers the whole screen while keeping its aspect ratio.
        int textureWidth = 3342, textureHeight = 1882;
        // Uses the larger ratio so the image covers both dimensions. Example: 427x240 gives a
        // 3342x1878 source region, cropping 2 rows from top and bottom.
        double fit = Math.max((double) field_22789 / textureWidth, (double) field_22790 / textureHeight);
        int sourceWidth = Math.min(textureWidth, (int) Math.round(field_22789 / fit));
        int sourceHeight = Math.min(textureHeight, (int) Math.round(field_22790 / fit));
        graphics.method_25293(class_10799.field_56883, WALLPAPER, 0, 0,
                (textureWidth - sourceWidth) / 2f, (textureHeight - sourceHeight) / 2f, field_22789, field_22790,
                sourceWidth, sourceHeight, textureWidth, textureHeight, 0xFFFFFFFF);
        graphics.method_25294(0, 0, field_22789, field_22790, 0xA908060D);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = field_22789 / 2;
        // The panel half-width is at most 193 and leaves at least 6 px on each side.
        int panelWidth = Math.min(193, centerX - 6);
        int left = centerX - panelWidth;
        int right = centerX + panelWidth;
        RoundedSurface.fill(graphics, left, 3, right, field_22790 - 4, 12, 0xE8110C18);
        RoundedSurface.outline(graphics, left, 3, right, field_22790 - 4, 12, 0xAA753A75);
        for (class_364 listener : method_25396()) if (listener instanceof class_528 list) {
            // The list is clipped between y 43 and 58 px above the bottom, keeping it clear of the
            // title and the lower controls.
            graphics.method_44379(left + 2, 43, right - 2, field_22790 - 58);
            list.method_25394(graphics, mouseX, mouseY, partialTick);
            graphics.method_44380();
        }
        drawLabel(graphics, field_22785, centerX, 12, panelWidth * 2 - 12, 0xFFFF8A1E);
        int searchX = field_3220.method_46426(), searchY = field_3220.method_46427(), searchWidth = field_3220.method_25368();
        // The box extends 5 px left and right of the field, with an orange outline while the field
        // has focus.
        RoundedSurface.fill(graphics, searchX - 5, searchY - 3, searchX + searchWidth + 5, searchY + 13,
                7, 0xFF12141A);
        RoundedSurface.outline(graphics, searchX - 5, searchY - 3, searchX + searchWidth + 5, searchY + 13,
                7, field_3220.method_25370() ? 0xFFFF8A1E : 0xFF353B47);
        field_3220.method_25394(graphics, mouseX, mouseY, partialTick);
        // Only visible buttons are drawn.
        for (class_364 listener : method_25396()) if (listener instanceof class_4185 button && button.field_22764)
            drawButton(graphics, button, mouseX, mouseY);
    }

    private void drawButton(class_332 graphics, class_4185 button, int mouseX, int mouseY) {
        int x = button.method_46426(), y = button.method_46427(), width = button.method_25368(), height = button.method_25364();
        // active means hovered or focused; create marks the world-creation button by its
        // translation key.
        boolean active = button.method_25405(mouseX, mouseY) || button.method_25370(), create = button.method_25369().equals(class_2561.method_43471("selectWorld.create"));
        RoundedSurface.fill(graphics, x, y, x + width, y + height, 7,
                button.field_22763 && create ? (active ? 0xFFFFA24F : 0xFFFF8A1E) : 0xFF12141A);
        RoundedSurface.outline(graphics, x, y, x + width, y + height, 7, active ? 0xFFFF8A1E : 0xFF353B47);
        // Disabled buttons get grey text, the orange create button dark text, and all others
        // near-white.
        int color = !button.field_22763 ? 0xFF6C727D : (create ? 0xFF08090B : 0xFFF7F8FA);
        drawLabel(graphics, button.method_25369(), x + width / 2, y + height / 2, width - 8, color);
    }

    private void drawLabel(class_332 graphics, class_2561 label, int centerX, int centerY, int maxWidth, int color) {
        class_5250 styled = label.method_27661().method_10862(UI_FONT);
        int labelWidth = field_22793.method_27525(styled);
        // The scale shrinks a label to fit maxWidth but enlarges it by at most 18%. Example: width
        // 100 in 80 gives 0.8, and width 40 in 200 gives 1.18.
        float scale = Math.min(1.18f, Math.max(1, maxWidth) / (float) Math.max(1, labelWidth));
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(centerX, centerY);
        pose.scale(scale);
        // Drawn centred on the translated origin, shifted up 4 px to centre the line vertically.
        graphics.method_51439(field_22793, styled, -labelWidth / 2, -4, color, false);
        pose.popMatrix();
    }
}
