package dev.selderex.testing;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpsServer;

import standin.update.UpdateHost;

/** The stand-in update host for a test: its files made by stubs/update-host.sh in DIR, served from this JVM. */
public final class LocalUpdateHost implements AutoCloseable {
    public final Path dir;
    private final int port;
    private HttpsServer server;

    public LocalUpdateHost(Path dir, String... options) throws Exception {
        this.dir = dir.toAbsolutePath();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        publish(options);
        server = UpdateHost.start(this.dir, port);
    }

    /** Publishes a release (the build's classes, version 1.1.3, sequence 6 unless the options say otherwise). */
    public void publish(String... options) throws Exception {
        List<String> command = new ArrayList<>(List.of("bash", Path.of("../../stubs/update-host.sh").toAbsolutePath().toString(), "make",
                dir.toString(), "port=" + port, "source=" + Path.of("classes").toAbsolutePath()));
        command.addAll(List.of(options));
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) throw new AssertionError("update-host.sh failed");
    }

    /** Stops serving (the client's next fetches fail). */
    @Override
    public void close() {
        if (server != null) server.stop(0);
        server = null;
    }
}
