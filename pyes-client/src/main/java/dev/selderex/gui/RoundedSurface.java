package dev.selderex.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Draws rounded rectangles, filled or as a border, by blitting tinted corner and
 * edge slices from a mask atlas ({@code assets/selderex/textures/gui/surface_masks.png},
 * 104x624). The atlas has one 52px tile per radius (1..12) stacked vertically; the
 * left column holds the fill masks and the right column the outline masks.
 */
public final class RoundedSurface {
    /**
     * Radius is capped at 12 because the atlas holds tiles only for radii 1..12: r = 12 reads rows
     * 572..623 of the 624 px atlas.
     */
    private static final int MAX_RADIUS = 12;
    private static final int TILE = 52;
    private static final class_2960 MASKS = class_2960.method_60655("selderex", "textures/gui/surface_masks.png");

    private RoundedSurface() {
    }

    public static void fill(class_332 context, int x1, int y1, int x2, int y2, int radius, int color) {
        draw(context, x1, y1, x2, y2, radius, color, false);
    }

    /** Draws only the rounded border. */
    public static void outline(class_332 context, int x1, int y1, int x2, int y2, int radius, int color) {
        draw(context, x1, y1, x2, y2, radius, color, true);
    }

    private static void draw(class_332 context, int x1, int y1, int x2, int y2, int radius, int color, boolean outline) {
        // Empty or inverted boxes and colours with a zero alpha byte draw nothing.
        if (x2 <= x1 || y2 <= y1 || (color >>> 24) == 0) {
            return;
        }
        // Radius is clamped to 1..12 and to half the shorter side: 10 on a 20x14 box gives min(10,
        // 7) = 7. It stays at least 1 even when the half rounds to 0.
        int r = Math.max(1, Math.min(Math.min(radius, MAX_RADIUS), Math.min(x2 - x1, y2 - y1) / 2));
        int plane = outline ? TILE : 0;
        // Tile row for this radius: r = 7 starts at v = 312.
        int v0 = (r - 1) * TILE;
        int s = r * 2;
        // Corners: an s×s region of the mask tile drawn into an r×r square.
        blit(context, x1, y1, r, r, plane, v0, s, s, color);
        // Right and bottom corners read from the far edge of the tile, at TILE - s.
        blit(context, x2 - r, y1, r, r, plane + TILE - s, v0, s, s, color);
        blit(context, x1, y2 - r, r, r, plane, v0 + TILE - s, s, s, color);
        blit(context, x2 - r, y2 - r, r, r, plane + TILE - s, v0 + TILE - s, s, s, color);
        // Zero when the box is exactly 2r wide or high; blit then skips those strips.
        int edgeW = x2 - x1 - 2 * r;
        int edgeH = y2 - y1 - 2 * r;
        // Edge strips: a 1px slice from the middle of the tile (U or V = 26),
        // stretched along the edge.
        blit(context, x1 + r, y1, edgeW, r, plane + 26, v0, 1, s, color);
        blit(context, x1 + r, y2 - r, edgeW, r, plane + 26, v0 + TILE - s, 1, s, color);
        blit(context, x1, y1 + r, r, edgeH, plane, v0 + 26, s, 1, color);
        blit(context, x2 - r, y1 + r, r, edgeH, plane + TILE - s, v0 + 26, s, 1, color);
        if (!outline && edgeW > 0 && edgeH > 0) {
            // Only fills paint the centre, as a plain rectangle.
            context.method_25294(x1 + r, y1 + r, x2 - r, y2 - r, color);
        }
    }

    private static void blit(class_332 context, int x, int y, int width, int height,
                             int u, int v, int regionW, int regionH, int color) {
        if (width > 0 && height > 0) {
            context.method_25293(class_10799.field_56883, MASKS, x, y, u, v, width, height,
                    regionW, regionH, 104, 624, color);
        }
    }
}
