/*
 * Checks PYES Player's nameplate changes in a running game by reading entity lines from a rendered
 * frame. boot writes a saved config that tracks Alex with a colour and the Red Team label. It then
 * spawns the players Alex and Alexander with server-style text displays above them. The tests run
 * in order against the same world: test 2 switches the module off and back on, and test 3 edits
 * the saved list before checking the frame again. line picks one entity's frame line by its type
 * and x-coordinate prefix.
 */
package dev.selderex.integration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Game;

/** PYES Player: tracked players' nameplates, server labels, the module switch and the list screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PyesPlayerTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("pyes-player");
        // Saved by an earlier start: Alex in red with a label.
        Files.writeString(dir.resolve("config/pyes_player.json"), "[{\"name\":\"Alex\",\"color\":16733525,\"label\":\"Red Team\"}]");
        Game.boot(dir);
        Game.run("world", "wait 2", "spawn player Alex 0.5 64 3", "spawn player Alexander 3.5 64 3",
                "spawn text_display 0.5 66.2 3 Alex [Red Team] 20 HP", "spawn text_display 3.5 66.2 3 Alexander 20 HP", "wait 2");
    }

    /**
     * Returns the first frame line starting with start, or "" when none does, so a missing entity
     * makes the endsWith and contains checks fail rather than throw.
     */
    private static String line(String frame, String start) {
        for (String line : frame.split("\n")) if (line.startsWith(start)) return line;
        return "";
    }

    @Test
    @Order(1)
    void aTrackedPlayerGetsItsColourAndLabelAndItsServerLabelIsHidden() {
        String frame = Game.run("frame");
        // Alex's own name label must carry the saved colour followed by the label.
        assertTrue(line(frame, "entity class_745 0.50").endsWith("label \"Alex\"#FF5555\" [Red Team]\"#AAAAAA"), frame);
        // Alexander starts with "Alex" but must keep a plain label.
        assertTrue(line(frame, "entity class_745 3.50").endsWith("label \"Alexander\""), "only the whole name matches");
        assertFalse(line(frame, "entity class_8123 0.50").contains(" text "), "the server's label over Alex is hidden");
        assertTrue(line(frame, "entity class_8123 3.50").contains(" text \"Alexander 20 HP\""));
    }

    @Test
    @Order(2)
    void theModuleSwitchTurnsTheEffectsOffAndOn() {
        // The same click turns the module off here and on again below; in between, the frame must
        // show the untouched label and the server's text.
        Game.run("key RIGHT_SHIFT", "wait 2", "click 265 150", "wait 2");
        Game.closeScreens();
        String frame = Game.run("frame");
        assertTrue(line(frame, "entity class_745 0.50").endsWith("label \"Alex\""), frame);
        assertTrue(line(frame, "entity class_8123 0.50").contains(" text \"Alex [Red Team] 20 HP\""));
        Game.run("key RIGHT_SHIFT", "wait 2", "click 265 150", "wait 2");
        Game.closeScreens();
        assertTrue(line(Game.run("frame"), "entity class_745 0.50").contains("#FF5555"));
    }

    @Test
    @Order(3)
    void theDashboardCardOpensTheListWhereChangesAreSaved() throws Exception {
        Game.run("key RIGHT_SHIFT", "wait 2", "click 230 104", "wait 4");
        assertTrue(Game.run("screen").contains("PlayerListScreen"));
        assertNotNull(Game.textAt("Alex"));

        Game.run("click 250 50", "type Steve", "click 490 50", "wait 2");
        assertTrue(Files.readString(dir.resolve("config/pyes_player.json")).contains("\"Steve\""));
        int[] steve = Game.textAt("Steve");
        assertNotNull(steve);
        // Clicking at x 430, three pixels below Steve's label, must change Steve's saved colour so
        // it no longer equals 16777215.
        Game.run("click 430 " + (steve[1] + 3), "wait 2");
        assertFalse(Files.readString(dir.resolve("config/pyes_player.json")).matches("(?s).*\"Steve\",\\s*\"color\": 16777215.*"));

        int[] alex = Game.textAt("Alex");
        // The click at x 490 on Alex's row removes him from the saved file while Steve stays.
        Game.run("click 490 " + (alex[1] + 3), "wait 2");
        String saved = Files.readString(dir.resolve("config/pyes_player.json"));
        assertFalse(saved.contains("\"Alex\""), saved);
        assertTrue(saved.contains("\"Steve\""));
        Game.closeScreens();
        assertTrue(line(Game.run("frame"), "entity class_745 0.50").endsWith("label \"Alex\""), "no longer tracked");
    }
}
