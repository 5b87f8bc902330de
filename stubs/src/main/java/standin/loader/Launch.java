// Stand-in for Fabric Loader's launcher: not Fabric's code. Finds the mods, boots sponge-mixin with
// their mixin configs and starts the stand-in client inside the transforming class loader.
package standin.loader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launch {
    private static final String HOST = "standin.client.Host";
    private static Class<?> host;

    private Launch() {
    }

    /** The start command: {@code Launch <gameDir>}; reads driver commands on stdin. */
    public static void main(String[] args) throws Throwable {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath().normalize();
        Class<?> client = boot(gameDir);
        client.getMethod("run", Path.class, List.class, boolean.class).invoke(null, gameDir, modRoots, true);
        System.exit(0);
    }

    /**
     * For tests: boots once per JVM, runs the client on its own thread and returns the driver:
     * each call runs one command line on the client thread and returns what it printed.
     */
    @SuppressWarnings("unchecked")
    public static synchronized Function<String, String> start(Path gameDir) throws Exception {
        Class<?> client = boot(gameDir.toAbsolutePath().normalize());
        return (Function<String, String>) client.getMethod("startThread", Path.class, List.class)
                .invoke(null, gameDir.toAbsolutePath().normalize(), modRoots);
    }

    private static final List<Path> modRoots = new ArrayList<>();

    private static synchronized Class<?> boot(Path gameDir) throws Exception {
        if (host != null) return host;
        Files.createDirectories(gameDir.resolve("mods"));
        Set<Path> roots = new LinkedHashSet<>();
        // Mods on the classpath (the tests' own build output), then the jars in <gameDir>/mods.
        Enumeration<URL> onClasspath = Launch.class.getClassLoader().getResources("fabric.mod.json");
        while (onClasspath.hasMoreElements()) roots.add(rootOf(onClasspath.nextElement()));
        try (Stream<Path> jars = Files.list(gameDir.resolve("mods"))) {
            jars.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(roots::add);
        }
        modRoots.addAll(roots);

        List<URL> urls = new ArrayList<>();
        urls.add(Launch.class.getProtectionDomain().getCodeSource().getLocation());
        for (Path root : roots) urls.add(root.toUri().toURL());
        TransformingClassLoader loader = new TransformingClassLoader(urls.toArray(URL[]::new), Launch.class.getClassLoader());
        HostMixinService.loader = loader;

        // The log names every mixin as it is applied ("Mixing X from config into target").
        if (System.getProperty("mixin.debug.verbose") == null) System.setProperty("mixin.debug.verbose", "true");
        MixinBootstrap.init();
        for (Path root : roots) {
            JsonObject mod = readModJson(root);
            String id = mod.get("id").getAsString();
            if (!mod.has("mixins")) continue;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                String config = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
                Mixins.addConfiguration(config);
                System.out.println("[Loader] Mixin config " + config + " of " + id + " added");
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        Thread.currentThread().setContextClassLoader(loader);
        host = Class.forName(HOST, true, loader);
        return host;
    }

    private static Path rootOf(URL url) throws Exception {
        String s = url.toString();
        if (s.startsWith("jar:")) return Path.of(new URL(s.substring(4, s.indexOf("!/"))).toURI());
        return Path.of(url.toURI()).getParent();
    }

    static JsonObject readModJson(Path root) throws Exception {
        if (Files.isDirectory(root)) {
            return JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
        }
        try (JarFile jar = new JarFile(root.toFile());
             InputStream in = jar.getInputStream(jar.getEntry("fabric.mod.json"))) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
