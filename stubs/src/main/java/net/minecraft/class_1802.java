// Stand-in for Minecraft's Items (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 0, 64);
    public static final class_1792 field_8805 = new class_1792("diamond_helmet", 363, 1);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate", 528, 1);
    public static final class_1792 field_8348 = new class_1792("diamond_leggings", 495, 1);
    public static final class_1792 field_8285 = new class_1792("diamond_boots", 429, 1);
    public static final class_1792 field_8802 = new class_1792("diamond_sword", 1561, 1);
    public static final class_1792 field_8102 = new class_1753("bow", 384);
    public static final class_1792 field_8255 = new class_1792("shield", 336, 1, 72000);
    public static final class_1792 field_8463 = new class_1792("golden_apple", 0, 64, 32);

    static {
        new class_1764("crossbow", 465);
        new class_1792("tnt", 0, 64);
    }

    private class_1802() {
    }
}
