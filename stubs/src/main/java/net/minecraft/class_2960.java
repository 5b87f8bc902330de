// Stand-in for Minecraft's Identifier (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Parses "namespace:path" (minecraft when there is no namespace). */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60656(id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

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
