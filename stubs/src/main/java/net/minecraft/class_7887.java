// Stand-in for Minecraft's BuiltinRegistries (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_7887 {
    private static final class_7225.class_7874 BUILT_IN = new class_7225.class_7874() {
    };

    private class_7887() {
    }

    public static class_7225.class_7874 method_46817() {
        return BUILT_IN;
    }
}
