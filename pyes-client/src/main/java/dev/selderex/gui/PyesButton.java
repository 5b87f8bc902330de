/*
 * A rounded button that runs the given action when clicked and is drawn in one of two styles.
 * Primary buttons take the accent fill, lightened on hover, with dark text. Other buttons have a
 * dark fill and switch to an accent border on hover. When the button is inactive, it uses a darker
 * fill, muted text and the strong border, whatever the style or hover state.
 */
package dev.selderex.gui;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class PyesButton extends class_4185 {
    private final int width, height;
    private final boolean primary;

    public PyesButton(int x, int y, int width, int height, String label, boolean primary, Runnable action) {
        super(x, y, width, height, class_2561.method_43470(label), button -> action.run(), Supplier::get);
        this.width = width;
        this.height = height;
        this.primary = primary;
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        boolean hovered = method_49606();
        // The accent border shows only on active buttons, either while hovered or always for
        // primary ones.
        int border = field_22763 && (hovered || primary) ? GuiTheme.ACCENT_ORANGE : GuiTheme.BORDER_STRONG;
        // Inactivity is checked first, so a disabled primary button loses its accent fill.
        int fill = !field_22763 ? 0xFF0D0F13 : primary ? hovered ? 0xFFFFA14A : GuiTheme.ACCENT_ORANGE : 0xFF12141A;
        RoundedSurface.fill(graphics, x, y, x + width, y + height, 7, fill);
        RoundedSurface.outline(graphics, x, y, x + width, y + height, 7, border);
        // The vertical offset centers text about 8 pixels tall.
        graphics.method_25300(class_310.method_1551().field_1772, method_25369().getString(),
                x + width / 2, y + (height - 8) / 2,
                !field_22763 ? GuiTheme.TEXT_MUTED : primary ? 0xFF0D0F13 : GuiTheme.TEXT_PRIMARY);
    }
}
