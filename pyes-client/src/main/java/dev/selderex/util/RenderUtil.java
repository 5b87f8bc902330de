/*
 * Holds ARGB color constants for the HUD, pills and click GUI, together with static helpers that
 * draw rectangles, padded backgrounds and one-pixel borders. Each helper takes x, y, width and
 * height and converts them into the two corner points that method_25294 receives. Several palette
 * entries share the same value, and the aliases simply point at existing entries. The class only
 * exposes constants and static methods, so nothing in it holds per-call state.
 */
package dev.selderex.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Centralized palette and low-level drawing helpers.
 */
@Environment(EnvType.CLIENT)
public final class RenderUtil {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private RenderUtil() {}

    // ── HUD chrome ────────────────────────────────────────────────────
    public static final int HUD_BG = 0xB0000000;
    /**
     * The alpha byte is zero, so this color, like ACCENT_GLOW, paints nothing visible.
     */
    public static final int HUD_BORDER = 0x00000000;
    public static final int DARK_BORDER = 0xFF222222;

    // Pill state colours.
    public static final int PILL_ON_BG = 0xFF0A2B1A;
    public static final int PILL_ON_BDR = 0xFF0E4427;
    public static final int PILL_ON_TXT = 0xFF4ADE80;
    public static final int PILL_OFF_BG = 0xFF2B0A0A;
    public static final int PILL_OFF_BDR = 0xFF44110E;
    public static final int PILL_OFF_TXT = 0xFFF87171;

    // ── ClickGUI palette ──────────────────────────────────────────────
    public static final int BG_PANEL    = 0xFF0A0A0A;
    public static final int BG_SIDEBAR  = 0xFF0A0A0A;
    public static final int BG_HEADER   = 0xFF0A0A0A;
    public static final int BG_CARD = 0xFF111111;
    public static final int BG_CARD_HOV = 0xFF181818;
    public static final int BG_CARD_ON  = 0xFF181818;
    public static final int BG_ROW = 0xFF111111;
    public static final int BG_ROW_HOV = 0xFF181818;
    public static final int BORDER = 0xFF222222;
    public static final int BORDER_CARD = 0xFF222222;
    public static final int BORDER_ON = 0xFF333333;
    public static final int ACCENT = 0xFF222222;
    public static final int ACCENT2 = 0xFF222222;
    /**
     * Same RGB as ACCENT with alpha 0x80, about half opacity.
     */
    public static final int ACCENT_DIM = 0x80222222;
    public static final int ACCENT_GLOW = 0x00000000;
    public static final int TEXT_HEAD = 0xFFFFFFFF;
    public static final int TEXT_BODY   = 0xFFFFFFFF;
    public static final int TEXT_MUTED = 0xFFFFFFFF;
    public static final int TEXT_ACCENT = 0xFFFFFFFF;
    public static final int SUCCESS = 0xFF4ADE80;
    public static final int WARN = 0xFFFBBF24;
    public static final int DANGER = 0xFFF87171;

    /** Aliases of the palette above. */
    public static final int TEXT_PRIMARY = TEXT_HEAD;
    public static final int WHITE = TEXT_HEAD;
    public static final int FROST_CYAN = ACCENT;

    /** Padding around HUD content. */
    public static final int HUD_PAD_X = 4;
    /**
     * These paddings are applied only by drawHudBackgroundAround.
     */
    public static final int HUD_PAD_Y = 2;

    public static void drawHudBackground(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x, y, x + w, y + h, HUD_BG);
    }

    /** Fill the HUD background around content, padded on each side. */
    public static void drawHudBackgroundAround(class_332 ctx, int x, int y, int w, int h) {
        // The box starts at x, y and grows by twice each padding. Content drawn at x+4, y+2
        // therefore gets equal margins. For w=50 and h=9, the fill spans x to x+58 and y to y+13.
        ctx.method_25294(x, y, x + w + HUD_PAD_X * 2, y + h + HUD_PAD_Y * 2, HUD_BG);
    }

    public static void drawRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /** Sharp 1px border (no rounding). */
    public static void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        // Four one-pixel strips along the inside of the box. Each corner pixel is covered by two
        // of them.
        ctx.method_25294(x, y, x + w,     y + 1,     color);
        ctx.method_25294(x, y + h - 1,     x + w, y + h,     color);
        ctx.method_25294(x, y,             x + 1,   y + h, color);
        ctx.method_25294(x + w - 1, y,     x + w,   y + h, color);
    }

    /** Border with half-alpha corner pixels. */
    public static void drawSoftBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        // Edges.
        ctx.method_25294(x+1, y,         x+w-1, y+1,         color);
        // The edge strips stop one pixel short of each end, which leaves the four corners free for
        // the fainter color.
        ctx.method_25294(x+1, y+h-1,     x+w-1, y+h,         color);
        ctx.method_25294(x,   y+1,       x+1,   y+h-1,        color);
        ctx.method_25294(x+w-1, y+1,     x+w,   y+h-1,        color);
        // Faint corner halo (single pixel, half-alpha).
        int cornerColor = (color & 0x00FFFFFF) | (((color >>> 24) / 2) << 24);
        ctx.method_25294(x,     y,       x+1,   y+1,          cornerColor);
        ctx.method_25294(x+w-1, y,       x+w,   y+1,          cornerColor);
        ctx.method_25294(x,     y+h-1,   x+1,   y+h,          cornerColor);
        ctx.method_25294(x+w-1, y+h-1,   x+w,   y+h,          cornerColor);
    }
}
