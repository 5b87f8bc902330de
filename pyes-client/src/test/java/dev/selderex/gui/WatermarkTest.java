/*
 * Boots a fresh client and enters a world, where the wordmark is absent from the HUD. It then
 * opens the pause screen, the survival inventory and the creative inventory in turn and expects
 * the same bottom-right draw on each. Its first draw also saves the moved position to the config.
 */
package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/** The wordmark on the pause, inventory and creative inventory screens. */
class WatermarkTest {
    /**
     * A 150x23 draw at 481,328 ends at 631,351, leaving 9 px to the right and bottom edges of the
     * 640x360 GUI.
     */
    private static final String WORDMARK_AT_BOTTOM_RIGHT = "texture 481 328 150 23 selderex:textures/gui/pyes_wordmark.png";

    @Test
    void theWordmarkIsDrawnOnPauseAndInventoryScreensAtTheBottomRight() throws Exception {
        Path dir = Game.freshDir("watermark");
        Game.boot(dir);
        Game.run("world", "wait 2");
        assertFalse(Game.run("frame").contains("pyes_wordmark.png"), "not on the HUD");

        Game.run("key ESCAPE", "wait 2");
        assertTrue(Game.run("screen").contains("class_433"));
        assertTrue(Game.run("frame").contains(WORDMARK_AT_BOTTOM_RIGHT));
        // The first draw moved it from the 10,10 default to the bottom-right corner and saved it.
        assertEquals(481, Config.module(dir, "PYES Client Watermark").get("hudX").getAsFloat(), 0.01);

        // Escape closes the pause screen, then E opens the survival inventory.
        Game.run("key ESCAPE", "wait 2", "key E", "wait 2");
        assertTrue(Game.run("screen").contains("class_490"));
        assertTrue(Game.run("frame").contains(WORDMARK_AT_BOTTOM_RIGHT));

        // Switching to creative makes E open the creative inventory instead.
        Game.run("key ESCAPE", "wait 2", "gamemode creative", "key E", "wait 2");
        assertTrue(Game.run("screen").contains("class_481"));
        assertTrue(Game.run("frame").contains(WORDMARK_AT_BOTTOM_RIGHT));
    }
}
