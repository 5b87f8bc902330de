package dev.selderex.gui;

/**
 * Packed 32-bit colours written as signed ints. Every value is negative, so the top bit of the
 * highest byte is set.
 */
public final class GuiTheme {
    public static final int ACCENT_RED = -53963;
    public static final int ACCENT_ORANGE = -30178;
    public static final int ACCENT_MID = -42203;
    public static final int TEXT_PRIMARY = -526086;
    public static final int TEXT_SECONDARY = -5788232;
    public static final int TEXT_MUTED = -9670019;
    public static final int BORDER = -14275787;
    public static final int BORDER_STRONG = -13288633;
    public static final int WINDOW_BACKGROUND = -16250613;
    public static final int CHROME_BACKGROUND = -15921389;
    public static final int CARD_BACKGROUND = -15592422;
    public static final int CARD_HOVER = -15263199;

    private GuiTheme() {
    }
}
