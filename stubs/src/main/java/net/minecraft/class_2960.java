// Stand-in for Minecraft's Identifier (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** An id in the minecraft namespace. */
    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
