// Part of the stand-in host (Fabric Loader's and Minecraft's start, not their code): lays out the
// game directory, opens the client, calls the mods' client entrypoints in order and runs the loop.
package standin.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_310;
import net.minecraft.class_7157;

/**
 * Creates the game folders, loads the mods and their translations, builds the client, calls each
 * mod's client entrypoints in list order and fires the command and client-started events before
 * the loop runs, either on the calling thread with a stdin reader or on a new render thread for
 * tests.
 */
public final class Host {
    private Host() {
    }

    public static void log(String line) {
        System.out.println(line);
    }

    /** Starts the client on this thread; with stdin, driver commands are read from it. */
    public static void run(Path gameDir, List<Path> modRoots, boolean stdin) throws Exception {
        class_310 client = start(gameDir, modRoots);
        if (stdin) {
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        String out = Driver.submit(line).join();
                        if (!out.isEmpty()) System.out.println(out);
                        System.out.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, "Driver stdin");
            reader.setDaemon(true);
            reader.start();
        }
        client.method_1514();
        Driver.releaseHeld();
    }

    /** For tests: the client on its own thread; each call runs one driver line and returns its output. */
    public static Function<String, String> startThread(Path gameDir, List<Path> modRoots) throws Exception {
        CompletableFuture<Void> started = new CompletableFuture<>();
        Thread thread = new Thread(() -> {
            try {
                class_310 client = start(gameDir, modRoots);
                started.complete(null);
                client.method_1514();
                Driver.releaseHeld();
            } catch (Throwable t) {
                started.completeExceptionally(t);
                Driver.fail(t);
            }
        }, "Render thread");
        thread.start();
        started.get();
        return line -> Driver.submit(line).join();
    }

    private static class_310 start(Path gameDir, List<Path> modRoots) throws Exception {
        for (String dir : List.of("mods", "config", "saves")) Files.createDirectories(gameDir.resolve(dir));
        Mods.LOADER.load(gameDir, modRoots);
        Lang.load(Mods.root(Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
        for (Mods.Mod mod : Mods.LOADER.list()) Lang.load(mod.root());
        // The stand-in Mouse Tweaks and Flyspeed load their configs before any mod's entrypoint.
        yalter.mousetweaks.Main.load(Mods.LOADER.getConfigDir());
        com.miyaki.FlyspeedClient.load(Mods.LOADER.getConfigDir());
        class_310 client = new class_310(gameDir);
        for (Mods.Mod mod : Mods.LOADER.list()) {
            for (String entrypoint : mod.clientEntrypoints()) {
                Class<?> type;
                try {
                    type = Class.forName(entrypoint, true, Host.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    // Fabric Loader fails the launch when an entrypoint class cannot be loaded;
                    // here the entrypoint is only logged and skipped.
                    log("[Loader] Skipping client entrypoint " + entrypoint + " of " + mod.id() + ": class not in the build");
                    continue;
                }
                log("[Loader] Calling client entrypoint " + entrypoint + " of " + mod.id());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(ClientCommandManager.DISPATCHER, new class_7157() {
        });
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        log("[Loader] Client started");
        client.method_1507(null);
        return client;
    }
}
