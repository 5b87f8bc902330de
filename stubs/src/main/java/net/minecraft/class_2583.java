// Stand-in for Minecraft's Style (colour and font of a piece of text) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_2583(class_5251 color, class_11719 font) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_5251 method_10973() {
        return color;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(class_5251.method_27717(rgb), font);
    }

    public class_2583 method_10977(class_124 formatting) {
        return method_36139(formatting.method_532());
    }

    public class_2583 method_27704(class_11719 font) {
        return new class_2583(color, font);
    }
}
