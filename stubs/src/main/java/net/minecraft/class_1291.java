// Stand-in for Minecraft's StatusEffect (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    private static final Map<String, class_6880<class_1291>> BY_ID = new LinkedHashMap<>();

    static {
        for (Object[] e : new Object[][] {{"speed", 0x33EBFF}, {"slowness", 0x8BAFE0}, {"haste", 0xD9C043}, {"strength", 0xFFC700},
                {"jump_boost", 0xFDFF84}, {"regeneration", 0xCD5CAB}, {"resistance", 0x9146F0}, {"fire_resistance", 0xFF9900},
                {"water_breathing", 0x98DAC0}, {"invisibility", 0xF6F6F6}, {"night_vision", 0xC2FF66}, {"poison", 0x87A363},
                {"absorption", 0x2552A5}, {"saturation", 0xF82423}}) {
            BY_ID.put((String) e[0], class_6880.of(new class_1291((String) e[0], (Integer) e[1])));
        }
    }

    /** The registered effect with this id, or null. */
    public static class_6880<class_1291> byId(String id) {
        return BY_ID.get(id.startsWith("minecraft:") ? id.substring(10) : id);
    }

    private final String id;
    private final int color;

    public class_1291(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public String id() {
        return id;
    }

    public int method_5556() {
        return color;
    }

    /** Its name, from the lang files. */
    public class_2561 method_5560() {
        return class_2561.method_43471("effect.minecraft." + id);
    }
}
