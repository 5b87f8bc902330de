// Stand-in for Minecraft's TextRenderer (a fixed 6 px a character) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int width) {
        int chars = Math.max(0, width / 6);
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
