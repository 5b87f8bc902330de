package dev.selderex.testing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * The client started as the README's start does: its own process, the mod installed as a jar in
 * DIR/mods and, when given, a local update host's channel file on the classpath with its
 * certificate trusted. Commands go in while it runs.
 */
public final class ClientProcess implements AutoCloseable {
    private final Process process;
    private final Path log;
    private final Writer input;
    /**
     * Characters of the log already returned; each run reads only what follows.
     */
    private int seen;

    public ClientProcess(Path dir, Path updateHost) throws IOException {
        Path classes = Path.of("classes").toAbsolutePath();
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Files.createDirectories(dir.resolve("mods")).resolve("pyes-client.jar")));
             Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                // Jar entry names need '/' whatever the platform's path separator.
                jar.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                try (InputStream in = Files.newInputStream(file)) {
                    in.transferTo(jar);
                }
            }
        }
        List<String> classpath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // The classes directory is left off the child's classpath, so the mod's classes reach
            // it only through the jar in mods.
            if (!Path.of(entry).toAbsolutePath().equals(classes)) classpath.add(entry);
        }
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--enable-native-access=ALL-UNNAMED", "--sun-misc-unsafe-memory-access=allow"));
        // With an update host, its channel directory joins the classpath and its truststore is
        // used, so TLS connections to that host's certificate are accepted.
        if (updateHost != null) {
            classpath.add(updateHost.resolve("channel").toString());
            command.add("-Djavax.net.ssl.trustStore=" + updateHost.resolve("truststore.p12"));
            command.add("-Djavax.net.ssl.trustStorePassword=changeit");
        }
        command.addAll(List.of("-cp", String.join(File.pathSeparator, classpath), "standin.loader.Launch", dir.toString()));
        log = dir.resolve("process.log");
        // Stdout and stderr both go to the log file that run polls.
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
    }

    /** Sends the lines and a last "screen", waits for its answer; returns what the client printed meanwhile. */
    public String run(String... lines) throws Exception {
        for (String line : lines) input.write(line + "\n");
        input.write("screen\n");
        input.flush();
        // For example, run("wait 2", "screen") expects two answers: the caller's own and the
        // appended one.
        long answers = Stream.of(lines).filter("screen"::equals).count() + 1;
        // Polls every 100 ms, up to 600 times (about 60 s), and stops early once the process has
        // died, then fails with the whole log.
        for (int i = 0; i < 600; i++) {
            String output = Files.readString(log).substring(seen);
            if (output.lines().filter(l -> l.startsWith("screen ")).count() >= answers) {
                // Everything read so far counts as seen, including output after the last answer.
                seen += output.length();
                return output;
            }
            if (!process.isAlive()) break;
            Thread.sleep(100);
        }
        throw new AssertionError("no answer to " + List.of(lines) + ": " + Files.readString(log));
    }

    /** Runs "wait 10" and "frame" until the frame shows this text (at most 30 s of game time). */
    public String awaitText(String text) throws Exception {
        for (int i = 0; i < 60; i++) {
            // Each round moves the game 10 ticks, so 60 rounds make 600 ticks, the javadoc's 30 s
            // at 20 ticks a second.
            String frame = run("wait 10", "frame");
            if (frame.contains(text)) return frame;
        }
        throw new AssertionError("never drawn: " + text + " in " + Files.readString(log));
    }

    public void clickWidget(String label) throws Exception {
        // run() with no lines sends only "screen", whose answer lists the widgets that
        // widgetCenter searches.
        run("click " + Game.widgetCenter(run(), label), "wait 2");
    }

    /** Quits; returns everything the client printed. */
    public String quit() throws Exception {
        input.write("quit\n");
        // Closing stdin after quit tells the client no more commands will come.
        input.close();
        if (!process.waitFor(60, TimeUnit.SECONDS)) throw new AssertionError("client did not end: " + Files.readString(log));
        if (process.exitValue() != 0) throw new AssertionError("client exited with " + process.exitValue());
        return Files.readString(log);
    }

    @Override
    public void close() {
        // Kills the process whether or not quit ran, so try-with-resources ends it when a test
        // fails.
        process.destroyForcibly();
    }
}
