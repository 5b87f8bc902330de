// Stand-in for Minecraft's Item (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();

    private final String id;
    private final int maxDamage;
    private final int maxCount;
    private final int useTicks;

    public class_1792(String id, int maxDamage, int maxCount) {
        this(id, maxDamage, maxCount, 0);
    }

    /** An item that is used by holding the use key this many ticks at most (0: not usable). */
    public class_1792(String id, int maxDamage, int maxCount, int useTicks) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.maxCount = maxCount;
        this.useTicks = useTicks;
        BY_ID.put(id, this);
    }

    public int useTicks() {
        return useTicks;
    }

    /** The item with this id ("diamond_helmet" or "minecraft:diamond_helmet"); unknown ids become plain items. */
    public static class_1792 byId(String id) {
        String key = id.startsWith("minecraft:") ? id.substring(10) : id;
        if (class_1802.field_8162 == null) throw new IllegalStateException("items not registered");
        class_1792 known = BY_ID.get(key);
        return known != null ? known : new class_1792(key, 0, 64);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** The English name: the id's words capitalised ("purple_shulker_box" is "Purple Shulker Box"). */
    public String displayName() {
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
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
