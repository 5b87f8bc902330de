package dev.selderex.testing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Stream;

import standin.loader.Launch;

/**
 * Boots the stand-in client once in this JVM (the mod comes from the build output on the
 * classpath, mixins applied, entrypoints called) and feeds it driver command lines.
 */
public final class Game {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static Function<String, String> driver;

    private Game() {
    }

    /** A fresh game directory for this test class, under target/test-run. */
    public static Path freshDir(String name) throws IOException {
        Path dir = Path.of("test-run", name).toAbsolutePath();
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
        Files.createDirectories(dir.resolve("config"));
        return dir;
    }

    public static synchronized void boot(Path dir) throws Exception {
        System.setOut(new PrintStream(tee(System.out), true));
        System.setErr(new PrintStream(tee(System.err), true));
        driver = Launch.start(dir);
    }

    private static OutputStream tee(OutputStream original) {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                synchronized (LOG) {
                    LOG.write(b);
                }
                original.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                synchronized (LOG) {
                    LOG.write(b, off, len);
                }
                original.write(b, off, len);
            }
        };
    }

    /** Runs each line through the driver; returns their output, one block after another. */
    public static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(driver.apply(line)).append('\n');
        return out.toString();
    }

    /**
     * Starts the client as the README does, in a process of its own, feeds it the lines on stdin and
     * returns everything it printed once it has ended.
     */
    public static String process(Path dir, String... lines) throws Exception {
        Path log = dir.resolve("process.log");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--enable-native-access=ALL-UNNAMED", "--sun-misc-unsafe-memory-access=allow",
                "-cp", System.getProperty("java.class.path"), "standin.loader.Launch", dir.toString())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        if (!process.waitFor(90, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("client did not end: " + Files.readString(log));
        }
        String output = Files.readString(log);
        if (process.exitValue() != 0) throw new AssertionError("client exited with " + process.exitValue() + ": " + output);
        return output;
    }

    /**
     * Where the last frame drew this exact text ({x, y}), or null. Frame lines read
     * {@code text X Y #AARRGGBB "TEXT"}.
     */
    public static int[] textAt(String text) {
        for (String line : run("frame").split("\n")) {
            if (line.startsWith("text ") && line.endsWith(" \"" + text + "\"")) {
                String[] words = line.split(" ");
                return new int[] {Integer.parseInt(words[1]), Integer.parseInt(words[2])};
            }
        }
        return null;
    }

    /** Clicks the middle of the open screen's first widget with this label, then lets two ticks pass. */
    public static void clickWidget(String label) {
        run("click " + widgetCenter(run("screen"), label), "wait 2");
    }

    /** "X Y", the middle of the first widget with this label in a {@code screen} answer. */
    static String widgetCenter(String screen, String label) {
        for (String line : screen.split("\n")) {
            if (line.startsWith("widget ") && line.endsWith(" \"" + label + "\"")) {
                String[] w = line.split(" ");
                return (Integer.parseInt(w[1]) + Integer.parseInt(w[3]) / 2) + " " + (Integer.parseInt(w[2]) + Integer.parseInt(w[4]) / 2);
            }
        }
        throw new AssertionError("no widget \"" + label + "\" in " + screen);
    }

    /** Presses Escape until no screen is open (at most five times). */
    public static void closeScreens() {
        for (int i = 0; i < 5 && !run("screen").contains("screen none"); i++) run("key ESCAPE", "wait 2");
    }

    /** Everything the client printed so far. */
    public static String log() {
        synchronized (LOG) {
            return LOG.toString();
        }
    }
}
