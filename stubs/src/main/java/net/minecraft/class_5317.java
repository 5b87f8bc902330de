// Stand-in for Minecraft's WorldPresets (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_5317 {
    private class_5317() {
    }

    /** The dimensions of a default world. */
    public static String method_41598(class_7225.class_7874 registries) {
        return "minecraft:overworld";
    }
}
