// Stand-in for Minecraft's TextColor (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_5251(int method_27716) {
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb & 0xFFFFFF);
    }
}
