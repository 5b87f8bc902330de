// Stand-in for Minecraft's MutableText (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.Objects;

import standin.client.Lang;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        return translatable ? Lang.get(content) : content;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 text && text.content.equals(content) && text.translatable == translatable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, translatable);
    }

    @Override
    public String toString() {
        return getString();
    }
}
