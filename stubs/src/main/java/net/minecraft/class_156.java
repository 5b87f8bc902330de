// Stand-in for Minecraft's Util (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class class_156 {
    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Download worker");
        thread.setDaemon(true);
        return thread;
    });

    private class_156() {
    }

    /** Where downloads and lookups run. */
    public static Executor method_55473() {
        return DOWNLOADS;
    }
}
