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
