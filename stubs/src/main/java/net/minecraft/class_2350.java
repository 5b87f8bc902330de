// Stand-in for Minecraft's Direction (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    public final int offsetX;
    public final int offsetY;
    public final int offsetZ;

    class_2350(String name, int x, int y, int z) {
        this.name = name;
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10164() {
        return offsetY;
    }

    public int method_10165() {
        return offsetZ;
    }

    /** The horizontal direction a yaw faces (0 south, 90 west, 180 north, 270 east). */
    public static class_2350 fromYaw(double yaw) {
        int quarter = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[quarter];
    }

    @Override
    public String toString() {
        return name;
    }
}
