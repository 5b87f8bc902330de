/*
 * Runs a booted client with a config that turns on PYES Keys and Waypoints, then checks typed and
 * key-bound commands in the game log and in the waypoint JSON file. The tests share one world and
 * run in order: test 2 leaves only Home in New World, and test 3 then hides, renames and deletes
 * it through the waypoint screen. waypoints parses the stored array afresh on each call, and count
 * tallies occurrences in the log.
 */
package dev.selderex.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Game;

/** PYES Keys and Waypoints: typed commands, bound keys, the waypoint store and its screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("commands");
        // Three entries: s and hub are typed shortcuts with keyCode -1, while /home has a key code
        // and is the entry the J presses below send.
        Files.writeString(dir.resolve("config/pyes-client.json"), """
                {"modules":{"PYES Keys":{"enabled":true,"entries":[{"command":"/spawn","shortcut":"s","keyCode":-1},
                {"command":"/home","shortcut":"h","keyCode":74},{"command":"/hub","shortcut":"hub","keyCode":-1}]},
                "Waypoints":{"enabled":true}}}""");
        Game.boot(dir);
        Game.run("world", "wait 2");
    }

    private static JsonArray waypoints() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/pyes-client-waypoints.json")))
                .getAsJsonObject().getAsJsonArray("waypoints");
    }

    private static int count(String text, String part) {
        // Counts non-overlapping occurrences by how much the text shrinks when they are removed.
        // For example, "ab ab" with "ab" gives (5 − 1) / 2 = 2. part must not be empty, since its
        // length is the divisor.
        return (text.length() - text.replace(part, "").length()) / part.length();
    }

    @Test
    @Order(1)
    void typedShortcutsSendTheirCommandAndBoundKeysSendOnPress() {
        // /s and /HUB are rewritten to /spawn and /hub, ignoring case, while /tp is not a shortcut
        // and goes out unchanged.
        Game.run("chat /s", "chat /HUB", "chat /tp 1 2 3");
        String log = Game.log();
        assertTrue(log.contains("[Server] command sent: /spawn\n"));
        assertFalse(log.contains("[Server] command sent: /s\n"), "the typed alias is cancelled");
        assertTrue(log.contains("[Server] command sent: /hub\n"));
        assertTrue(log.contains("[Server] command sent: /tp 1 2 3\n"), "other commands pass");
        Game.run("key J", "wait 2");
        assertEquals(1, count(Game.log(), "command sent: /home\n"));
        // Holding J down across five waits must send /home only once more, bringing the total to
        // two.
        Game.run("key J down", "wait 5", "key J up");
        assertEquals(2, count(Game.log(), "command sent: /home\n"), "once per press, not per tick");
    }

    @Test
    @Order(2)
    void waypointCommandsAreStoredPerWorldAndLabelledOnTheHud() throws Exception {
        // Home is added at the start position and Far Place after the player moves; removing Nope
        // must report Waypoint not found and change nothing.
        Game.run("chat /pwp add Home", "pos 10 64 10", "chat /pwp add Far Place", "chat /pwp list", "chat /pwp remove Nope");
        String log = Game.log();
        assertTrue(log.contains("[Chat] [PYES] Added Home"));
        assertTrue(log.contains("[Chat] [PYES] Home  0.5 64.0 0.5"));
        assertTrue(log.contains("[Chat] [PYES] Far Place  10.5 64.0 10.5"));
        assertTrue(log.contains("[Chat] [PYES] Waypoint not found"));
        assertEquals(2, waypoints().size());
        JsonObject home = waypoints().get(0).getAsJsonObject();
        assertEquals("minecraft:overworld", home.get("dimension").getAsString());
        // The world key of a singleplayer save ends with its save folder path.
        assertTrue(home.get("world").getAsString().endsWith("saves/New World"), home.toString());

        // Looking back towards Home, 13 blocks away.
        Game.run("look 135 0", "wait 2");
        assertTrue(Game.run("frame").matches("(?s).*text \\d+ \\d+ #FFFF932F \"Home  13 m\".*"));

        Game.run("chat /pwp remove Far Place");
        assertEquals(1, waypoints().size());
        // In another world the list is empty, and clear removes only that world's Elsewhere, so
        // the file still holds Home.
        Game.run("world Other", "wait 2", "chat /pwp list");
        assertTrue(Game.log().contains("[Chat] [PYES] No waypoints saved here"));
        Game.run("chat /pwp add Elsewhere", "chat /pwp clear");
        assertTrue(Game.log().contains("[Chat] [PYES] Current waypoints cleared"));
        assertEquals(1, waypoints().size(), "the other world's waypoint stays");
        // On a server the waypoint is keyed as server:address and is stored after Home, at index
        // 1.
        Game.run("server play.example.net", "wait 2", "chat /pwp add Spawn", "chat /pwp list");
        assertTrue(Game.log().contains("[Chat] [PYES] Spawn  0.5 64.0 0.5"));
        assertTrue(waypoints().get(1).getAsJsonObject().get("world").getAsString().equals("server:play.example.net"), "kept per server address");
        // Removes Spawn and returns to New World, so test 3 finds only Home.
        Game.run("chat /pwp remove Spawn", "world New World", "wait 2");
    }

    @Test
    @Order(3)
    void theWaypointScreenHidesEditsAndDeletes() throws Exception {
        Game.run("key RIGHT_SHIFT", "wait 2", "click 420 47", "type waypoints", "wait 2",
                "click 230 104", "wait 3", "scroll 400 250 -20", "wait 2");
        int[] open = Game.textAt("MANAGE WAYPOINTS");
        Game.run("click 500 " + (open[1] + 5), "wait 2");
        assertTrue(Game.run("screen").contains("WaypointScreen"));
        assertNotNull(Game.textAt("Home"));

        // Hiding stores hidden true, and the row's button then reads Show.
        Game.run("click 394 81", "wait 2");
        assertTrue(waypoints().get(0).getAsJsonObject().get("hidden").getAsBoolean());
        assertNotNull(Game.textAt("Show"));

        Game.run("click 442 81", "wait 2", "click 300 66");
        // Six backspaces are more than enough to clear the four-letter Home before Base is typed
        // and saved.
        for (int i = 0; i < 6; i++) Game.run("key BACKSPACE");
        Game.run("type Base", "click 150 140", "wait 2");
        assertEquals("Base", waypoints().get(0).getAsJsonObject().get("name").getAsString());
        assertNotNull(Game.textAt("Base"));

        // Deleting the only waypoint empties the file, and the screen then shows its
        // empty-dimension message.
        Game.run("click 493 81", "wait 2");
        assertEquals(0, waypoints().size());
        assertNull(Game.textAt("Base"));
        assertNotNull(Game.textAt("No waypoints in this dimension."));
        Game.closeScreens();
    }
}
