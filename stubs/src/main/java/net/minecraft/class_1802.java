// Stand-in for Minecraft's Items (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

/**
 * Only the items below and those made in the static block exist, and class_1792.byId turns any
 * other id into a new plain item, while Minecraft registers every item.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 0, 64);
    public static final class_1792 field_8805 = new class_1792("diamond_helmet", 363, 1);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate", 528, 1);
    public static final class_1792 field_8348 = new class_1792("diamond_leggings", 495, 1);
    public static final class_1792 field_8285 = new class_1792("diamond_boots", 429, 1);
    public static final class_1792 field_22027 = new class_1792("netherite_helmet", 407, 1);
    public static final class_1792 field_22028 = new class_1792("netherite_chestplate", 592, 1);
    public static final class_1792 field_22029 = new class_1792("netherite_leggings", 555, 1);
    public static final class_1792 field_22030 = new class_1792("netherite_boots", 481, 1);
    public static final class_1792 field_8743 = new class_1792("iron_helmet", 165, 1);
    public static final class_1792 field_8523 = new class_1792("iron_chestplate", 240, 1);
    public static final class_1792 field_8396 = new class_1792("iron_leggings", 225, 1);
    public static final class_1792 field_8660 = new class_1792("iron_boots", 195, 1);
    public static final class_1792 field_8862 = new class_1792("golden_helmet", 77, 1);
    public static final class_1792 field_8678 = new class_1792("golden_chestplate", 112, 1);
    public static final class_1792 field_8416 = new class_1792("golden_leggings", 105, 1);
    public static final class_1792 field_8753 = new class_1792("golden_boots", 91, 1);
    public static final class_1792 field_8802 = new class_1792("diamond_sword", 1561, 1);
    public static final class_1792 field_8371 = new class_1792("iron_sword", 250, 1);
    public static final class_1792 field_8845 = new class_1792("golden_sword", 32, 1);
    public static final class_1792 field_22022 = new class_1792("netherite_sword", 2031, 1);
    public static final class_1792 field_49814 = new class_1792("mace", 500, 1);
    public static final class_1792 field_8301 = new class_1792("end_crystal", 0, 64);
    public static final class_1792 field_8069 = new class_1792("tnt_minecart", 0, 1);
    public static final class_1792 field_8398 = new class_1792("skeleton_skull", 0, 64);
    public static final class_1792 field_8102 = new class_1753("bow", 384);
    public static final class_1792 field_8255 = new class_1792("shield", 336, 1, 72000);
    public static final class_1792 field_8463 = new class_1792("golden_apple", 0, 64, 32);

    public static final class_1792 field_8466 = new class_1747(new class_2248("ender_chest"));

    static {
        // Items made here have no field and can be reached only by id, through the registration in
        // the constructor.
        new class_1764("crossbow", 465);
        new class_1792("tnt", 0, 64);
        new class_1747(new class_2480("shulker_box", null));
        for (class_1767 dye : class_1767.values()) new class_1747(new class_2480(dye.id() + "_shulker_box", dye));
    }

    private class_1802() {
    }
}
