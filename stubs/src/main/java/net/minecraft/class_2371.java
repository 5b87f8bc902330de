// Stand-in for Minecraft's DefaultedList (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] items;

    private class_2371(Object[] items) {
        this.items = items;
    }

    /** A fixed-size list filled with the default. */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] items = new Object[size];
        Arrays.fill(items, defaultValue);
        return new class_2371<>(items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @SuppressWarnings("unchecked")
    @Override
    public E set(int index, E value) {
        E old = (E) items[index];
        items[index] = value;
        return old;
    }

    @Override
    public int size() {
        return items.length;
    }
}
