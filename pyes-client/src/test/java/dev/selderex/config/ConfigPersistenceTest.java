package dev.selderex.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/** Changes made in one start are saved and come back in the next, each start a process of its own. */
class ConfigPersistenceTest {
    @Test
    void movedAndDisabledWidgetsSurviveARestart() throws Exception {
        Path dir = Game.freshDir("persistence");
        // Right Shift opens the dashboard, SETTINGS its settings, HUD EDITOR the editor. The watermark's editor card starts at 10,10; the Scoreboard card's × is at 624,125.
        Game.process(dir, "world", "wait 2", "key RIGHT_SHIFT", "wait 2", "click 560 50", "wait 2", "click 575 134", "wait 2",
                "drag 80 20 180 120", "wait 6", "click 624 125", "wait 6", "quit");
        assertEquals(110, Config.module(dir, "PYES Client Watermark").get("hudX").getAsFloat(), 0.01);
        assertEquals(110, Config.module(dir, "PYES Client Watermark").get("hudY").getAsFloat(), 0.01);
        assertFalse(Config.module(dir, "Scoreboard").get("enabled").getAsBoolean());

        String second = Game.process(dir, "world", "wait 2", "key RIGHT_SHIFT", "wait 2", "click 560 50", "wait 2", "click 575 134",
                "wait 2", "frame", "quit");
        assertTrue(second.contains("texture 110 110 150 23 selderex:textures/gui/pyes_wordmark.png"), second);
        assertFalse(second.contains("\"Scoreboard\""), second);
    }
}
