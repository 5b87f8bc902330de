// Stand-in for Fabric API (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** Keeps its listeners in registration order; the invoker calls them all. */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    private Event(Function<List<T>, T> combiner) {
        this.invoker = combiner.apply(listeners);
    }

    /** The combiner gets the live listener list and returns one listener calling them all. */
    public static <T> Event<T> create(Function<List<T>, T> combiner) {
        return new Event<>(combiner);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    public List<T> listeners() {
        return new ArrayList<>(listeners);
    }
}
