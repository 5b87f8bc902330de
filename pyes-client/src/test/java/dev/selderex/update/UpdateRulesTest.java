/*
 * Runs one LocalUpdateHost for the whole class and makes the JVM trust its certificate, so that
 * UpdateClient's HTTPS calls reach it. It then tests MultiplayerPromotion's private parse through
 * reflection, along with UpdateClient.get's redirect, size, status and scheme limits. The base URL
 * comes from the manifestUrl in the host's channel file.
 */
package dev.selderex.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;
import dev.selderex.testing.LocalUpdateHost;

/** The rules under the update jobs: the promotion feed's parsing, and the fetch's redirect and size limits. */
class UpdateRulesTest {
    private static LocalUpdateHost host;
    private static String base;

    @BeforeAll
    static void startHost() throws Exception {
        host = new LocalUpdateHost(Game.freshDir("update-rules").resolve("update-host"));
        // These properties must be set before this JVM makes its first TLS connection, because the
        // default trust manager reads them when it is first created.
        System.setProperty("javax.net.ssl.trustStore", host.dir.resolve("truststore.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // This works only if "manifestUrl":"…" sits on one line with no space after the colon;
        // otherwise replaceAll returns the text unchanged and base is wrong.
        String manifestUrl = Files.readString(host.dir.resolve("channel/pyes-update-channel.json")).replaceAll(".*\"manifestUrl\":\"([^\"]+)\".*", "$1");
        // Everything up to and including the last slash, so that relative names like "hop2" can be
        // appended directly.
        base = manifestUrl.substring(0, manifestUrl.lastIndexOf('/') + 1);
    }

    @AfterAll
    static void stopHost() {
        host.close();
    }

    @SuppressWarnings("unchecked")
    private static List<MultiplayerPromotion.Campaign> parse(String feed) throws Exception {
        // parse is private and static, so it is looked up by its byte[] signature and invoked with
        // a null target.
        Method parse = MultiplayerPromotion.class.getDeclaredMethod("parse", byte[].class);
        parse.setAccessible(true);
        return (List<MultiplayerPromotion.Campaign>) parse.invoke(null, feed.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void feedKeepsValidServersInOrderAndDropsTheRest() throws Exception {
        // Only " A " (trimmed) and B survive, in feed order. The entries that are dropped are a
        // non-object, a missing address, an empty name, a 35-character name, a tab, a numeric
        // name, an address without a dot, port 0, port 70000, a space, and A.EXAMPLE as a
        // case-insensitive duplicate.
        assertEquals(List.of(new MultiplayerPromotion.Campaign("A", "a.example"), new MultiplayerPromotion.Campaign("B", "b.example:25565")),
                parse("""
                        {"enabled": true, "servers": [
                          {"name": " A ", "address": "a.example"}, "text", {"name": "NoAddress"},
                          {"name": "", "address": "e.example"}, {"name": "%s", "address": "long.example"},
                          {"name": "Tab\\tName", "address": "t.example"}, {"name": 5, "address": "n.example"},
                          {"name": "NoDot", "address": "localhost"}, {"name": "Port0", "address": "p.example:0"},
                          {"name": "Port70000", "address": "q.example:70000"}, {"name": "Space", "address": "s pace.example"},
                          {"name": "B", "address": "b.example:25565"}, {"name": "Again", "address": "A.EXAMPLE"}
                        ]}""".formatted("x".repeat(35))));
        // enabled must be the JSON boolean true. A string "true", a missing flag, missing servers
        // and non-JSON input all give an empty list rather than an exception.
        assertEquals(List.of(), parse("{\"enabled\": \"true\", \"servers\": [{\"name\": \"A\", \"address\": \"a.example\"}]}"));
        assertEquals(List.of(), parse("{\"servers\": [{\"name\": \"A\", \"address\": \"a.example\"}]}"));
        assertEquals(List.of(), parse("{\"enabled\": true}"));
        assertEquals(List.of(), parse("not json"));
    }

    @Test
    void fetchFollowsFiveRedirectsOverHttpsOnlyAndLimitsTheBody() throws Exception {
        Path www = host.dir.resolve("www");
        Files.writeString(www.resolve("body.txt"), "x".repeat(100));
        // Builds a chain hop1→hop2→…→hop6→body.txt of relative redirects. Starting at hop2 takes
        // five redirects and succeeds, while hop1 takes six and fails.
        for (int hop = 1; hop <= 6; hop++) Files.writeString(www.resolve("hop" + hop + ".redirect"), hop == 6 ? "body.txt" : "hop" + (hop + 1));
        assertEquals(100, UpdateClient.get(base + "hop2", 100).length, "five redirects, relative locations");
        assertEquals("Too many redirects", assertThrows(IOException.class, () -> UpdateClient.get(base + "hop1", 100)).getMessage());
        // A 100-byte body passes a limit of 100 but fails a limit of 99, so the limit is
        // inclusive.
        assertEquals("Response exceeds limit", assertThrows(IOException.class, () -> UpdateClient.get(base + "body.txt", 99)).getMessage());
        assertEquals("HTTP 404", assertThrows(IOException.class, () -> UpdateClient.get(base + "missing", 100)).getMessage());

        // A redirect that drops to http is refused with IllegalArgumentException rather than
        // IOException.
        Files.writeString(www.resolve("plain.redirect"), base.replace("https:", "http:") + "body.txt");
        assertThrows(IllegalArgumentException.class, () -> UpdateClient.get(base + "plain", 100));
    }
}
