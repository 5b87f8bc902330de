/*
 * Holds the GUI colour palette as static constants for other classes to read; the private
 * constructor keeps the class from being instantiated.
 */
package dev.selderex.gui;

/**
 * Packed 32-bit ARGB colours, all fully opaque.
 */
public final class GuiTheme {
    public static final int ACCENT_RED = 0xFFFF2D35;
    public static final int ACCENT_ORANGE = 0xFFFF8A1E;
    /**
     * Its green byte 0x5B lies between 0x2D in ACCENT_RED and 0x8A in ACCENT_ORANGE.
     */
    public static final int ACCENT_MID = 0xFFFF5B25;
    public static final int TEXT_PRIMARY = 0xFFF7F8FA;
    public static final int TEXT_SECONDARY = 0xFFA7ADB8;
    public static final int TEXT_MUTED = 0xFF6C727D;
    public static final int BORDER = 0xFF262B35;
    public static final int BORDER_STRONG = 0xFF353B47;
    /**
     * Each following background is slightly lighter, ending at CARD_HOVER.
     */
    public static final int WINDOW_BACKGROUND = 0xFF08090B;
    public static final int CHROME_BACKGROUND = 0xFF0D0F13;
    public static final int CARD_BACKGROUND = 0xFF12141A;
    public static final int CARD_HOVER = 0xFF171A21;

    private GuiTheme() {
    }
}
