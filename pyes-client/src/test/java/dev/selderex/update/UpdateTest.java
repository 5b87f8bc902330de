/*
 * Runs the real client in a separate process through Game and ClientProcess, driven by script
 * commands such as wait, click, key, screen and frame. The asserts search the text those commands
 * print. LocalUpdateHost publishes a release, which an argument such as bad=hash can break. The
 * tests check the update screen's messages, which buttons are on or off, and which files appear
 * under mods. pending() counts the staged .pending jars there.
 */
package dev.selderex.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.ClientProcess;
import dev.selderex.testing.Game;
import dev.selderex.testing.LocalUpdateHost;

/** The update client against the stand-in update host, the client started as the README does. */
class UpdateTest {
    /**
     * Game.process is given no host directory, so the client has no channel file to read.
     */
    @Test
    void withoutAChannelFileTheUpdateScreenSaysNotConnectedAndCannotCheck() throws Exception {
        // "News and updates" on the PYES title screen.
        String updates = Game.process(Game.freshDir("update-none"), "wait 5", "click 102 199", "wait 2", "screen", "frame", "quit");
        assertTrue(updates.contains("\"Update hosting not connected\""), updates);
        assertTrue(updates.contains(" off \"Check again\""), updates);
        assertTrue(updates.contains(" off \"Download update\""), updates);
    }

    @Test
    void aNewerSignedReleaseIsOfferedOnceStagedAndInstalledAfterQuit() throws Exception {
        Path dir = Game.freshDir("update-offer");
        // The host's default release is a valid, newer 1.1.3, which the client checks, downloads
        // and stages by itself after starting.
        try (LocalUpdateHost host = new LocalUpdateHost(dir.resolve("update-host"));
             ClientProcess client = new ClientProcess(dir, host.dir)) {
            // awaitText returns the output in which the text appeared, so the same output also
            // shows "Available  1.1.3", with two spaces.
            assertTrue(client.awaitText("\"Update downloaded. Close Minecraft, then launch again.\"").contains("\"Available  1.1.3\""));
            assertTrue(client.run().contains("screen dev.selderex.update.UpdateScreen"), "opened on its own over the title screen");
            // Staging leaves exactly one .pending jar in mods, plus the apply-update helper jar
            // under .pyes-updater.
            assertEquals(1, pending(dir).size());
            assertTrue(Files.isRegularFile(dir.resolve(".pyes-updater/apply-update.jar")));

            // After the screen is closed, waiting shows the title screen again, meaning the offer
            // is not reopened.
            client.run("key ESCAPE", "wait 40");
            assertTrue(client.run().contains("screen dev.selderex.gui.PyesTitleScreen"), "offered once");
            client.quit();
        }
        Path disabled = dir.resolve("mods/pyes-client.jar.disabled");
        // The jar swap happens after the client process exits, so this polls for the .disabled
        // backup for up to 100 × 200 ms = 20 s.
        for (int i = 0; i < 100 && !Files.exists(disabled); i++) Thread.sleep(200);
        assertTrue(Files.exists(disabled));
        // The swap consumed the pending file, and the jar now in mods reports version 1.1.3 in its
        // fabric.mod.json.
        assertEquals(List.of(), pending(dir));
        try (JarFile installed = new JarFile(dir.resolve("mods/pyes-client.jar").toFile())) {
            assertTrue(new String(installed.getInputStream(installed.getJarEntry("fabric.mod.json")).readAllBytes(), StandardCharsets.UTF_8)
                    .contains("\"version\":\"1.1.3\""));
        }
    }

    @Test
    void rejectedReleasesStageNothingAndCheckAgainAndDownloadFindTheGoodOne() throws Exception {
        Path dir = Game.freshDir("update-reject");
        try (LocalUpdateHost host = new LocalUpdateHost(dir.resolve("update-host"), "bad=signature");
             ClientProcess client = new ClientProcess(dir, host.dir)) {
            client.run("wait 5");
            client.clickWidget("News and updates");
            client.awaitText("\"Update check failed. You can keep playing.\"");

            // The client logs the reason for this refusal in process.log, while the screen shows
            // only the generic failure text.
            host.publish("minecraft=1.21.10");
            client.clickWidget("Check again");
            client.awaitText("\"Update check failed. You can keep playing.\"");
            assertTrue(Files.readString(dir.resolve("process.log")).contains("This release targets a different Minecraft version"));

            // Sequence 5 is not newer than the installed client, so the check reports up to date
            // instead of failing.
            host.publish("sequence=5");
            client.clickWidget("Check again");
            client.awaitText("\"You are up to date\"");

            // With bad=hash the check gets as far as downloading, and the failure stages nothing.
            host.publish("bad=hash");
            client.clickWidget("Check again");
            client.awaitText("\"Update failed. Your installed client was kept.\"");
            assertEquals(List.of(), pending(dir));

            // The same release, now with the jar its manifest names: the download button fetches it.
            host.publish();
            // The download button is on straight after the good release is published, without
            // another check.
            assertTrue(client.run().contains(" on \"Download update\""));
            client.clickWidget("Download update");
            client.awaitText("\"Update downloaded. Close Minecraft, then launch again.\"");
            assertEquals(1, pending(dir).size());
            // Once a release is staged, Check again stays off.
            assertTrue(client.run().contains(" off \"Check again\""), "no more checks once staged");
        }
    }

    private static List<Path> pending(Path dir) throws IOException {
        // Only direct children of mods are listed, and the stream is closed by try-with-resources.
        try (Stream<Path> files = Files.list(dir.resolve("mods"))) {
            return files.filter(p -> p.getFileName().toString().endsWith(".pending")).toList();
        }
    }
}
