// Stand-in for Minecraft's DyeColor (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_1767 {
    field_7952(0xF9FFFE), // white
    field_7946(0xF9801D), // orange
    field_7958(0xC74EBD), // magenta
    field_7951(0x3AB3DA), // light blue
    field_7947(0xFED83D), // yellow
    field_7961(0x80C71F), // lime
    field_7954(0xF38BAA), // pink
    field_7944(0x474F52), // gray
    field_7967(0x9D9D97), // light gray
    field_7955(0x169C9C), // cyan
    field_7945(0x8932B8), // purple
    field_7966(0x3C44AA), // blue
    field_7957(0x835432), // brown
    field_7942(0x5E7C16), // green
    field_7964(0xB02E26), // red
    field_7963(0x1D1D21); // black

    private static final String[] NAMES = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    private final int color;

    class_1767(int color) {
        this.color = color;
    }

    /** The dye's colour as RGB. */
    public int method_7787() {
        return color;
    }

    public String id() {
        return NAMES[ordinal()];
    }
}
