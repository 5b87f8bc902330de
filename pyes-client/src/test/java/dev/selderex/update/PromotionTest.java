package dev.selderex.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.ClientProcess;
import dev.selderex.testing.Game;
import dev.selderex.testing.LocalUpdateHost;

/** Promoted servers from the update host's feed in the multiplayer list, the client started as the README does. */
class PromotionTest {
    private static final String FEED = """
            {"enabled": %s, "servers": [
              {"name": "PYES Arena", "address": "play.arena.example"},
              {"name": "Sky Realm", "address": "sky.realm.example:25570"},
              {"name": "No Dot", "address": "localhost"},
              {"name": "Bell\\u0007Server", "address": "bell.server.example"},
              {"name": "Arena Again", "address": "PLAY.arena.example"}
            ]}""";

    @Test
    void promotedRowsLeadTheListAreLockedJoinWhileLiveAndGoWhenTheFeedStops() throws Exception {
        Path dir = Game.freshDir("promotion");
        Files.writeString(dir.resolve("servers.json"), "[{\"name\":\"Home\",\"ip\":\"home.lan.example\"},{\"name\":\"Friends\",\"ip\":\"friends.example\"}]");
        try (LocalUpdateHost host = new LocalUpdateHost(dir.resolve("update-host"), "sequence=5");
             ClientProcess client = new ClientProcess(dir, host.dir)) {
            Path feed = host.dir.resolve("www/multiplayer-promo.json");
            Files.writeString(feed, FEED.formatted("true"));
            client.run("wait 5");
            client.clickWidget("Multiplayer");
            client.clickWidget("Proceed");
            client.awaitText("\"PYES Arena\"");
            assertEquals(List.of("PYES Arena", "Sky Realm", "Home", "Friends"), rows(client));

            // A promoted row: joinable, not editable, not deletable, not movable.
            client.run("click 320 50", "wait 2");
            String selected = client.run();
            assertTrue(selected.contains(" on \"Join Server\"") && selected.contains(" off \"Edit\"") && selected.contains(" off \"Delete\""), selected);
            client.run("key LEFT_SHIFT down", "key DOWN", "key LEFT_SHIFT up", "wait 2");
            assertEquals(List.of("PYES Arena", "Sky Realm", "Home", "Friends"), rows(client));

            // Saved rows still move among themselves, and are saved so, but not above the promotions.
            client.run("click 320 150", "key LEFT_SHIFT down", "key UP", "key UP", "key LEFT_SHIFT up", "wait 2");
            assertEquals(List.of("PYES Arena", "Sky Realm", "Friends", "Home"), rows(client));
            assertTrue(Files.readString(dir.resolve("servers.json")).startsWith("[{\"name\":\"Friends\""));
            assertTrue(client.run().contains(" on \"Edit\""));
            client.run("click 174 147", "wait 2");
            assertEquals(List.of("PYES Arena", "Sky Realm", "Home", "Friends"), rows(client), "the last row's drawn arrow moves it up");

            client.run("click 320 50 left 2", "wait 5");
            assertTrue(Files.readString(dir.resolve("process.log")).contains("[Servers] connect play.arena.example"));
            client.run("key ESCAPE", "wait 2");
            client.clickWidget("Save and Quit to Title");

            // A disabled feed shows none.
            Files.writeString(feed, FEED.formatted("false"));
            client.clickWidget("Multiplayer");
            client.run("wait 140");
            assertEquals(List.of("Home", "Friends"), rows(client));

            // Live again, then 20 s without a good fetch: the promotions go.
            Files.writeString(feed, FEED.formatted("true"));
            client.awaitText("\"PYES Arena\"");
            host.close();
            client.run("wait 500");
            assertEquals(List.of("Home", "Friends"), rows(client));
        }
    }

    /** The server names the list draws, top to bottom. */
    private static List<String> rows(ClientProcess client) throws Exception {
        return client.run("frame").lines().filter(l -> l.startsWith("text 205 ") && l.contains("#FFFFFFFF"))
                .map(l -> l.substring(l.indexOf('"') + 1, l.length() - 1)).toList();
    }
}
