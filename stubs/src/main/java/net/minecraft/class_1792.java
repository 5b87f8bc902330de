// Stand-in for Minecraft's Item (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();

    private final String id;
    private final int maxDamage;
    private final int maxCount;

    public class_1792(String id, int maxDamage, int maxCount) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.maxCount = maxCount;
        BY_ID.put(id, this);
    }

    /** The item with this id ("diamond_helmet" or "minecraft:diamond_helmet"); unknown ids become plain items. */
    public static class_1792 byId(String id) {
        String key = id.startsWith("minecraft:") ? id.substring(10) : id;
        class_1792 known = BY_ID.get(key);
        return known != null ? known : new class_1792(key, 0, 64);
    }

    public String id() {
        return id;
    }

    public int maxDamage() {
        return maxDamage;
    }

    public int maxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
