// Stand-in for Minecraft's GeneratorOptions (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_5285(long seed, boolean structures) {
    public static class_5285 method_45541() {
        return new class_5285(new java.util.Random().nextLong(), true);
    }

    public class_5285 method_45542(boolean structures) {
        return new class_5285(seed, structures);
    }
}
