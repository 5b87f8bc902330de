package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/**
 * Right Shift and the HUD editor. Coordinates starts enabled at 20,60: its card is the box
 * 15..110 x 43..104 (title row on top, × at its top right, resize dots at its bottom right).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HudEditorTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("hud-editor");
        Files.writeString(dir.resolve("config/pyes-client.json"),
                "{\"modules\":{\"Coordinates\":{\"enabled\":true,\"hudX\":20,\"hudY\":60}}}");
        Game.boot(dir);
        Game.run("world", "wait 2");
    }

    /** Right Shift opens the dashboard, its SETTINGS chip the settings, their HUD EDITOR row the editor. */
    private static void openEditor() {
        Game.run("key RIGHT_SHIFT", "wait 2", "click 560 50", "wait 2", "click 575 134", "wait 2");
        assertTrue(Game.run("screen").contains("HudEditScreen"));
    }

    @Test
    @Order(1)
    void rightShiftOpensOnlyWithNoScreenOpenAndTheDashboardOpensTheEditor() {
        Game.run("key ESCAPE", "wait 2");
        Game.run("key RIGHT_SHIFT", "wait 2");
        assertTrue(Game.run("screen").contains("class_433"), "a press while a screen is open is consumed");
        Game.run("key ESCAPE", "wait 2");
        openEditor();
        String frame = Game.run("frame");
        // Each enabled module's card with its live preview.
        assertTrue(frame.contains("text 22 48 #FFA7ADB8 \"Coordinates\""), frame);
        assertTrue(frame.contains("\"64\""), frame);
        assertTrue(frame.contains("\"Scoreboard\""), frame);
        assertTrue(frame.contains("pyes_wordmark.png"), frame);
    }

    @Test
    @Order(2)
    void draggingMovesResizingScalesAndRightClickLocks() throws Exception {
        Game.run("drag 30 50 130 150", "wait 6");
        assertEquals(120, Config.module(dir, "Coordinates").get("hudX").getAsFloat(), 0.01);
        assertEquals(160, Config.module(dir, "Coordinates").get("hudY").getAsFloat(), 0.01);
        assertTrue(Game.run("frame").contains("\"Coordinates\""));

        // The resize dots are now at 205,199.
        Game.run("drag 205 199 245 219", "wait 6");
        assertEquals(1.5, Config.module(dir, "Coordinates").get("hudScale").getAsFloat(), 0.01);

        Game.run("click 150 170 right", "wait 6");
        assertTrue(Config.module(dir, "Coordinates").get("hudLocked").getAsBoolean());
        Game.run("drag 150 170 100 100", "wait 6");
        assertEquals(120, Config.module(dir, "Coordinates").get("hudX").getAsFloat(), 0.01, "a locked widget stays");
    }

    @Test
    @Order(3)
    void doubleClickOpensTheModulePageAndTheCentrePanelTheDashboard() {
        Game.run("click 150 170 left 2", "wait 2");
        assertTrue(Game.run("screen").contains("SeldeRexScreen"));
        Game.closeScreens();
        openEditor();
        // The centre panel (205x44 in the middle) opens the dashboard after its press animation.
        Game.run("click 320 180", "wait 6");
        assertTrue(Game.run("screen").contains("SeldeRexScreen"));
        Game.closeScreens();
    }

    @Test
    @Order(4)
    void theCrossDisablesAWidget() throws Exception {
        openEditor();
        // The card, 137 wide from x 115 since the resize, has its × at 242,151.
        Game.run("click 242 151", "wait 6");
        assertFalse(Config.module(dir, "Coordinates").get("enabled").getAsBoolean());
        assertFalse(Game.run("frame").contains("\"Coordinates\""));
    }
}
