/*
 * Draws a flat button for the update screen: a one-pixel border around a solid fill, with a
 * centered title. Colors depend on whether the button is enabled, hovered or primary. Width comes
 * from targetWidth rather than the widget's own width. The title is drawn with the owning screen's
 * font.
 */
package dev.selderex.update;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

class UpdateButton extends class_4185 {
  UpdateButton(UpdateScreen screen, int x, int y, int width, int height, class_2561 message, class_4185.class_4241 press, class_4185.class_7841 narrator, boolean primary, int targetWidth, String title) {
    super(x, y, width, height, message, press, narrator);
    this.screen = screen;
    this.primary = primary;
    this.targetWidth = targetWidth;
    this.title = title;
  }

  private final UpdateScreen screen;
  private final boolean primary;
  private final int targetWidth;
  private final String title;

  @Override
  protected void method_75752(class_332 g, int mx, int my, float pt) {
    int x = method_46426(), y = method_46427(), width = targetWidth;
    boolean hovered = method_49606();
    // An enabled button uses the orange border when hovered or primary. A disabled button always
    // gets the grey border, whatever its hover state.
    int border = field_22763 && (hovered || primary) ? 0xFFFF8A1E : 0xFF353B47;
    int fill = !field_22763 ? 0xFF0D0F13 : primary ? (hovered ? 0xFFFFA14A : 0xFFFF8A1E) : 0xFF171A21;
    // The two border rectangles overlap but leave the four corner pixels unpainted, which notches
    // the corners. The fill then covers the inner area. The box is always 24 pixels tall,
    // regardless of the height passed to the constructor.
    g.method_25294(x+1, y, x+width-1, y+24, border);
    g.method_25294(x, y+1, x+width, y+23, border);
    g.method_25294(x+1, y+1, x+width-1, y+23, fill);
    g.method_25300(screen.getFont(), title, x + width / 2, y + 8,
            !field_22763 ? 0xFF6C727D : primary ? 0xFF0D0F13 : 0xFFF7F8FA);
  }
}
