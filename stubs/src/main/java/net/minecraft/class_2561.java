// Stand-in for Minecraft's Text (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** The string cut to at most this many characters. */
    default String method_10858(int length) {
        String text = getString();
        return text.length() <= length ? text : text.substring(0, length);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }
}
