// Stand-in for Minecraft's CrossbowItem (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(String id, int maxDamage) {
        super(id, maxDamage, 1, 28);
    }

    /** Ticks to load the crossbow. */
    public static int method_7775(class_1799 stack, class_1309 user) {
        return 25;
    }
}
