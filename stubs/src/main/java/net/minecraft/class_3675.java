// Stand-in for Minecraft's InputUtil (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668, // keyboard key
        field_1672; // mouse button

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    /** A key's printable name: the letter or digit, else GLFW's name for it. */
    static String keyName(class_306 key) {
        int code = key.method_1444();
        if (key.method_1442() == class_307.field_1672) return code == 0 ? "Left Button" : code == 1 ? "Right Button" : "Button " + (code + 1);
        String printable = code >= 32 && code <= 96 ? String.valueOf((char) code) : null;
        if (printable != null) return printable;
        for (java.lang.reflect.Field field : org.lwjgl.glfw.GLFW.class.getFields()) {
            try {
                if (field.getName().startsWith("GLFW_KEY_") && field.getInt(null) == code) {
                    String name = field.getName().substring(9).replace('_', ' ').toLowerCase(java.util.Locale.ROOT);
                    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return "Key " + code;
    }

    /** One physical key or mouse button. */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return code;
        }

        @Override
        public String toString() {
            return type + ":" + code;
        }
    }
}
