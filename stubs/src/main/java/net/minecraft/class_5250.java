// Stand-in for Minecraft's MutableText (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import standin.client.Lang;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    @Override
    public String content() {
        return translatable ? Lang.get(content) : content;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(content());
        for (class_2561 sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10977(formatting));
    }

    public class_5250 method_54663(int rgb) {
        return method_10862(style.method_36139(rgb));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 text && text.content.equals(content) && text.translatable == translatable
                && text.siblings.equals(siblings) && Objects.equals(text.style, style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, translatable, siblings, style);
    }

    /**
     * This gives the plain text, where the game's MutableText prints a debug form with its
     * content, style and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
