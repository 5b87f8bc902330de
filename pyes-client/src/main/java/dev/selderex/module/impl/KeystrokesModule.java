/*
 * Draws boxes for seven bindings from the options object and highlights the ones that are held
 * down. onHudRender lays out one box in the top row, three in the middle row, two mouse boxes and
 * a wide bottom bar. Each box is drawn by key, which chooses the text, trims it to fit, then draws
 * the border, the fill and the centred text.
 */
package dev.selderex.module.impl;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class KeystrokesModule extends dev.selderex.module.Module {
    public KeystrokesModule() {
        super("Keystrokes", "Shows movement and mouse inputs.", "HUD");
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 client = class_310.method_1551();
        class_315 options = client.field_1690;
        int x = (int) getHudX(), y = (int) getHudY();
        drawBackground(ctx);
        // The 26-wide boxes are placed 28 px apart, leaving 2 px gaps, and 40 + 2 + 40 = 82
        // matches the bottom bar and getHudWidth. Rows are 20 px apart, and the last row at 60
        // plus its 18 px height gives the height of 78.
        key(ctx, client, options.field_1894, null, x + 28, y, 26);
        key(ctx, client, options.field_1913, null, x, y + 20, 26);
        key(ctx, client, options.field_1881, null, x + 28, y + 20, 26);
        key(ctx, client, options.field_1849, null, x + 56, y + 20, 26);
        key(ctx, client, options.field_1886, "LMB", x, y + 40, 40);
        key(ctx, client, options.field_1904, "RMB", x + 42, y + 40, 40);
        key(ctx, client, options.field_1903, "Space", x, y + 60, 82);
    }

    private void key(class_332 ctx, class_310 client, class_304 binding, String label, int x, int y, int width) {
        // The fixed label is used only when method_1427 is true and a label was given; otherwise
        // the text comes from the binding's method_16007.
        String text = binding.method_1427() && label != null ? label : binding.method_16007().getString();
        class_327 font = client.field_1772;
        // Text is trimmed to width - 4, which is 22 px for a 26-wide box.
        if (font.method_1727(text) > width - 4) text = font.method_27523(text, width - 4);
        boolean down = binding.method_1434();
        // The first two rectangles overlap, one 1 px narrower and one 1 px shorter, which gives a
        // border with notched corners; the third rectangle fills the inside.
        ctx.method_25294(x + 1, y, x + width - 1, y + 18, down ? 0xFFFF8A1E : 0xFF353B47);
        ctx.method_25294(x, y + 1, x + width, y + 17, down ? 0xFFFF8A1E : 0xFF353B47);
        ctx.method_25294(x + 1, y + 1, x + width - 1, y + 17, down ? 0xFFFF9B45 : 0xEE171A20);
        // The text is centred at x + (width - textWidth) / 2, and its shadow is drawn only when
        // the key is up and text shadow is on.
        ctx.method_51433(font, text, x + (width - font.method_1727(text)) / 2, y + 5, down ? 0xFF16100A : 0xFFF7F8FA, !down && isTextShadow());
    }

    @Override public int getHudWidth() { return 82; }
    @Override public int getHudHeight() { return 78; }
}
