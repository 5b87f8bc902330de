// Stand-in for Minecraft's KeyBinding (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();

    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = type.method_1447(code);
        BY_KEY.put(boundKey, this);
    }

    /** Whether the bound key is held. */
    public boolean method_1434() {
        return pressed;
    }

    /** Takes one queued press; true while presses remain. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    /** Bound to its default key (bindings here keep theirs). */
    public boolean method_1427() {
        return true;
    }

    /** The bound key's name, as the controls screen shows it. */
    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.keyName(boundKey));
    }

    /** Whether this key event is the bound keyboard key. */
    public boolean method_1417(class_11908 input) {
        return boundKey.method_1442() == class_3675.class_307.field_1668 && boundKey.method_1444() == input.comp_4795();
    }

    public String translationKey() {
        return translationKey;
    }

    public class_11900 category() {
        return category;
    }

    public class_3675.class_306 boundKey() {
        return boundKey;
    }

    /** Sets the held state of whichever binding uses this key. */
    public static void method_1416(class_3675.class_306 key, boolean down) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) binding.pressed = down;
    }

    /** Queues one press on whichever binding uses this key. */
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) binding.timesPressed++;
    }

    /** Releases every binding (the game does this when a screen opens). */
    public static void method_1437() {
        for (class_304 binding : BY_KEY.values()) binding.pressed = false;
    }

    /** A key category shown in the controls list. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
