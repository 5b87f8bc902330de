/*
 * Tests ApplyUpdate in-process. main takes a pid, the installed jar, the pending jar, its SHA-256
 * in hex and its size; args() supplies the pid of a process that has already ended. The tests
 * cover a successful swap, refusals that leave every file as it was, and the rollback and retry
 * when moving the old jar aside fails. apply is called directly where the test needs to act while
 * it runs.
 */
package dev.selderex.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplyUpdateTest {
    @TempDir
    Path dir;

    private static final byte[] OLD = "old mod jar".getBytes(StandardCharsets.UTF_8);
    private static final byte[] NEW = "new mod jar, the update".getBytes(StandardCharsets.UTF_8);

    private static String sha256(byte[] data) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
    }

    /** The pid of a process that has already ended. */
    private static String finishedPid() throws Exception {
        // This needs a "true" command on PATH; waitFor makes sure the process has ended before its
        // pid is returned.
        Process process = new ProcessBuilder("true").start();
        process.waitFor();
        return String.valueOf(process.pid());
    }

    private String[] args(Path jar, Path pending, String sha, long size) throws Exception {
        return new String[] {finishedPid(), jar.toString(), pending.toString(), sha, String.valueOf(size)};
    }

    @Test
    void swapsThePendingJarInAndKeepsTheOldOneDisabled() throws Exception {
        Path jar = Files.write(dir.resolve("x.jar"), OLD);
        Path pending = Files.write(dir.resolve(".pyes-update-6.pending"), NEW);
        // After the swap, the jar holds NEW, the old content sits in x.jar.disabled, and the
        // pending file is gone.
        ApplyUpdate.main(args(jar, pending, sha256(NEW), NEW.length));
        assertEquals(new String(NEW), Files.readString(jar));
        assertEquals(new String(OLD), Files.readString(dir.resolve("x.jar.disabled")));
        assertFalse(Files.exists(pending));
    }

    @Test
    void wrongHashWrongSizeOrTwoFoldersChangeNothing() throws Exception {
        Path jar = Files.write(dir.resolve("x.jar"), OLD);
        Path pending = Files.write(dir.resolve(".pyes-update-6.pending"), NEW);
        // Each refusal is a SecurityException: the hash of OLD, a size one byte too large, and, at
        // 424, a pending jar in a different folder from the jar.
        assertThrows(SecurityException.class, () -> ApplyUpdate.main(args(jar, pending, sha256(OLD), NEW.length)));
        assertThrows(SecurityException.class, () -> ApplyUpdate.main(args(jar, pending, sha256(NEW), NEW.length + 1)));
        Path elsewhere = Files.createDirectory(dir.resolve("other"));
        Path farPending = Files.write(elsewhere.resolve(".pyes-update-6.pending"), NEW);
        assertThrows(SecurityException.class, () -> ApplyUpdate.main(args(jar, farPending, sha256(NEW), NEW.length)));
        assertEquals(new String(OLD), Files.readString(jar));
        assertEquals(new String(NEW), Files.readString(pending));
        assertFalse(Files.exists(dir.resolve("x.jar.disabled")));
    }

    @Test
    void aFailedMoveIsRolledBackAndRetried() throws Exception {
        // The jar is missing at first, so moving it aside fails after the earlier .disabled was
        // already moved to a backup name: that move must be undone before the retry.
        Path jar = dir.resolve("x.jar");
        Path disabled = Files.writeString(dir.resolve("x.jar.disabled"), "earlier backup");
        Path pending = Files.write(dir.resolve(".pyes-update-7.pending"), NEW);
        // apply keeps retrying while the jar is missing, so it runs on another thread; its checked
        // exceptions are wrapped because a Runnable cannot throw them.
        CompletableFuture<Void> run = CompletableFuture.runAsync(() -> {
            try {
                ApplyUpdate.apply(jar, pending, sha256(NEW), NEW.length);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // After 400 ms the earlier backup has been moved back under its own name, and only two
        // files exist, so no half-done state is left between retries.
        Thread.sleep(400);
        assertEquals("earlier backup", Files.readString(disabled));
        try (Stream<Path> files = Files.list(dir)) {
            assertEquals(2, files.count(), "only .disabled and the pending file");
        }
        // Creating the jar lets the next retry succeed; join waits for it and rethrows any failure
        // as a CompletionException.
        Files.write(jar, OLD);
        run.join();
        assertEquals(new String(NEW), Files.readString(jar));
        // The swap puts OLD in .disabled, while the earlier backup is kept under a name starting
        // with x.jar.disabled-backup-.
        assertEquals(new String(OLD), Files.readString(disabled));
        try (Stream<Path> files = Files.list(dir)) {
            assertTrue(files.anyMatch(p -> p.getFileName().toString().startsWith("x.jar.disabled-backup-")));
        }
    }
}
