package dev.selderex.optimization;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Bounded cache for text width measurements.
 * Entries are evicted in insertion order once the cache is full.
 */
@Environment(EnvType.CLIENT)
public class TextWidthCache {

    private static final int MAX_CACHE_SIZE = 256;

    private static final ConcurrentHashMap<String, Integer> cache      = new ConcurrentHashMap<>(MAX_CACHE_SIZE);
    private static final ConcurrentLinkedQueue<String>      accessOrder = new ConcurrentLinkedQueue<>();
    private static final AtomicInteger                       cacheSize  = new AtomicInteger(0);

    /**
     * Returns the cached width for {@code text}.
     * The calculator is called only on cache miss.
     */
    public static int getWidth(String text, WidthCalculator widthCalculator) {
        // Text must not be null, since ConcurrentHashMap rejects null keys. Entries are keyed by
        // text alone, so a different calculator still gets the width stored earlier.
        Integer cached = cache.get(text);
        if (cached != null) return cached;

        int width = widthCalculator.calculate(text);

        // Evict the oldest entry if at capacity
        if (cacheSize.get() >= MAX_CACHE_SIZE) {
            String oldest = accessOrder.poll();
            if (oldest != null) {
                cache.remove(oldest);
                cacheSize.decrementAndGet();
            }
        }

        cache.put(text, width);
        accessOrder.offer(text);
        cacheSize.incrementAndGet();

        return width;
    }

    /** Invalidates all cached entries. */
    public static void clear() {
        cache.clear();
        accessOrder.clear();
        cacheSize.set(0);
    }

    public static int getCacheSize() { return cacheSize.get(); }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface WidthCalculator {
        int calculate(String text);
    }
}
