// Stand-in for Minecraft's Registries (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_7923 {
    /** The item registry: ids to items and back. */
    public static final Items field_41178 = new Items();

    private class_7923() {
    }

    public static final class Items {
        public class_2960 method_10221(class_1792 item) {
            return class_2960.method_60655("minecraft", item.id());
        }

        public class_1792 method_63535(class_2960 id) {
            return class_1792.byId(id.toString());
        }
    }
}
