// Stand-in for Minecraft's Text (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.List;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    class_2583 method_10866();

    /** Appended parts, each with its own style. */
    List<class_2561> method_10855();

    /** This piece alone, without the appended parts. */
    String content();

    default class_5250 method_27661() {
        class_5250 copy = new class_5250(content(), false);
        copy.method_10862(method_10866());
        for (class_2561 sibling : method_10855()) copy.method_10852(sibling);
        return copy;
    }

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

    static class_5250 method_43473() {
        return new class_5250("", false);
    }
}
