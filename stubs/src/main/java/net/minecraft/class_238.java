// Stand-in for Minecraft's Box (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

/**
 * An axis-aligned box whose constructor sorts each axis's two corners into min and max; growing
 * and moving build new boxes, and a point counts as inside on the min faces but not the max faces.
 */
public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_1323 = Math.min(minX, maxX);
        this.field_1322 = Math.min(minY, maxY);
        this.field_1321 = Math.min(minZ, maxZ);
        this.field_1320 = Math.max(minX, maxX);
        this.field_1325 = Math.max(minY, maxY);
        this.field_1324 = Math.max(minZ, maxZ);
    }

    /** Grown by this much on every side. */
    public class_238 method_1014(double amount) {
        return new class_238(field_1323 - amount, field_1322 - amount, field_1321 - amount,
                field_1320 + amount, field_1325 + amount, field_1324 + amount);
    }

    public boolean method_1006(class_243 point) {
        return point.field_1352 >= field_1323 && point.field_1352 < field_1320 && point.field_1351 >= field_1322
                && point.field_1351 < field_1325 && point.field_1350 >= field_1321 && point.field_1350 < field_1324;
    }

    /** Moved by a block position. */
    public class_238 method_996(class_2338 pos) {
        return new class_238(field_1323 + pos.x(), field_1322 + pos.y(), field_1321 + pos.z(),
                field_1320 + pos.x(), field_1325 + pos.y(), field_1324 + pos.z());
    }
}
