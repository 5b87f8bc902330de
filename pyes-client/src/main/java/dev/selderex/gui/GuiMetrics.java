/*
 * Holds fixed layout constants and helpers for a dashboard window. Sidebar, header, search and
 * settings sizes scale with the window and are clamped to fixed bounds. Cards form a grid whose
 * column count depends on content width, and DashboardGrid maps a card index to its position and
 * computes the scroll range.
 */
package dev.selderex.gui;

public final class GuiMetrics {
    public static final float WINDOW_FRACTION = 0.88f;
    public static final int MIN_WINDOW_WIDTH = 620;
    public static final int MIN_WINDOW_HEIGHT = 390;
    public static final int WINDOW_MARGIN = 24;
    public static final int CONTENT_INSET = 15;
    public static final int CONTENT_TOP_GAP = 14;
    public static final int CONTENT_BOTTOM_GAP = 27;
    public static final int HEADER_CONTROL_TOP = 14;
    public static final int HEADER_SEARCH_RIGHT = 55;
    public static final int HEADER_CONTROL_GAP = 16;
    public static final int CARD_GAP = 10;
    public static final int CARD_HEIGHT = 82;
    public static final int CARD_RADIUS = 9;
    public static final int CARD_TOGGLE_HIT_HEIGHT = 30;
    public static final int CARD_TOGGLE_INSET = 11;
    public static final int CARD_TOGGLE_BOTTOM = 28;
    public static final int CARD_TOGGLE_RADIUS = 6;
    public static final int MAX_COLUMNS = 4;
    public static final int MIN_COLUMN_WIDTH = 140;

    private GuiMetrics() {
    }

    public static int sidebarWidth(int windowWidth) {
        // For example, a width of 800 gives 122, clamped up to 126, and 870 gives 133.
        return Math.max(126, Math.min(134, Math.round(windowWidth * 0.153f)));
    }

    public static int headerHeight(int windowHeight) {
        return Math.max(54, Math.min(60, Math.round(windowHeight * 0.122f)));
    }

    public static int searchWidth(int contentWidth) {
        return Math.max(154, Math.min(170, Math.round(contentWidth * 0.194f)));
    }

    public static int settingsWidth(int contentWidth) {
        return Math.max(84, Math.min(96, Math.round(contentWidth * 0.108f)));
    }

    /**
     * The last column has no gap, hence the added CARD_GAP. So 590 gives 4 columns and 589 gives
     * 3, always between 1 and MAX_COLUMNS.
     */
    public static int columns(int width) {
        return Math.max(1, Math.min(MAX_COLUMNS, (width + CARD_GAP) / (MIN_COLUMN_WIDTH + CARD_GAP)));
    }

    public static DashboardGrid dashboard(int contentX, int contentY, int contentWidth) {
        int columns = GuiMetrics.columns(contentWidth);
        // Card width shares what remains after the gaps; integer division can leave up to
        // columns-1 pixels unused. A width of 600 gives 4 columns of 142.
        return new DashboardGrid(contentX, contentY, columns, (contentWidth - CARD_GAP * (columns - 1)) / columns);
    }

    public record DashboardGrid(int x, int y, int columns, int cardWidth) {
        public int xAt(int index) {
            // Cards fill row by row: index 5 with 4 columns lands in column 1 of row 1.
            return x + index % columns * (cardWidth + CARD_GAP);
        }

        public int rowOffset(int index) {
            return index / columns * (CARD_HEIGHT + CARD_GAP);
        }

        public int yAt(int index) {
            return y + rowOffset(index);
        }

        public int maxScroll(int itemCount, int viewportHeight) {
            // Rounds up, so 5 items in 4 columns need 2 rows; the height counts a gap after the
            // last row. Zero items give 0.
            int rows = (itemCount + columns - 1) / columns;
            return Math.max(0, rows * (CARD_HEIGHT + CARD_GAP) - viewportHeight);
        }
    }
}
