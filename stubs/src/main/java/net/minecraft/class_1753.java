// Stand-in for Minecraft's BowItem (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(String id, int maxDamage) {
        super(id, maxDamage, 1, 72000);
    }

    /** How far the bow is drawn after these use ticks: 0 to 1, full after a second. */
    public static float method_7722(int useTicks) {
        float seconds = useTicks / 20.0f;
        return Math.min(1.0f, (seconds * seconds + seconds * 2.0f) / 3.0f);
    }
}
