package dev.selderex.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;

/** Modules that change the game's own HUD parts through their mixins. */
class HudHooksTest {
    @BeforeAll
    static void boot() throws Exception {
        Path dir = Game.freshDir("hud-hooks");
        // GUI scale 4 on a GUI of scale 2 doubles the main HUD; crosshair scale 2 leaves it as is.
        Files.writeString(dir.resolve("config/pyes-client.json"), """
                {"modules":{"GUI Scale":{"enabled":true,"guiScale":4.0,"crosshairScale":2.0},"Action Bar":{"enabled":true},
                "Crosshair":{"enabled":true,"styleMode":2,"color":16711680},
                "Scoreboard":{"enabled":true,"hudX":-90,"hudY":10,"hudScale":2.0},"Boss Bar":{"enabled":false},
                "Apple Skin":{"enabled":true,"overlay":true}}}""");
        Game.boot(dir);
        Game.run("world", "wait 2", "sidebar Stand-in Objective", "bossbar The Wither", "food 14 6", "wait 2");
    }

    @Test
    void guiScaleDoublesTheMainHudAroundTheBottomCentre() {
        // Unscaled the hotbar is 182x22 at 229,338.
        assertTrue(Game.run("frame").contains("texture 138 316 364 44 minecraft:hud/hotbar "));
    }

    @Test
    void theCrosshairPatternReplacesTheVanillaOneAndTheHitPatternShowsOnAPlayer() {
        String frame = Game.run("frame");
        assertFalse(frame.contains("minecraft:hud/crosshair"));
        // The plus: column 7 and row 7 from 3 to 11 of the 15x15 grid at 312,172, in the colour.
        assertTrue(frame.contains("fill 319 175 320 176 #FFFF0000"), frame);
        assertTrue(frame.contains("fill 315 179 316 180 #FFFF0000"));
        assertFalse(frame.contains("fill 316 176 317 177 #FFFF0000"));
        Game.run("look 0 0", "spawn player Alex 0.5 64 2", "wait 2");
        frame = Game.run("frame");
        assertTrue(frame.contains("fill 316 176 317 177 #FFFF0000"), "the hit pattern's corner");
        assertFalse(frame.contains("fill 319 175 320 176 #FFFF0000"));
        Game.run("look 90 0", "wait 2");
    }

    @Test
    void theScoreboardSidebarIsMovedAndScaledAndTheBossBarHidden() {
        String frame = Game.run("frame");
        assertTrue(frame.contains("text 318 144 #FFFFFFFF scale 2.00 \"Stand-in Objective\""), frame);
        assertFalse(frame.contains("The Wither"));
    }

    @Test
    void appleSkinAddsSaturationIconsAndTheOverlayBar() {
        String frame = Game.run("frame");
        // Saturation 6 of food 14: three icons on the food row; the overlay bar fills to 6 of 20.
        assertEquals(3, (frame.length() - frame.replace("selderex:textures/icons.png", "").length()) / 27, frame);
        assertTrue(frame.contains("fill 342 272 500 276 #C0101215"));
        assertTrue(frame.contains("fill 342 272 390 276 #FFFF8A1E"));
    }

    @Test
    void theActionBarShowsTheBowsDrawOnTheExperienceBar() {
        Game.run("hand bow", "mouse right down", "wait 10");
        String frame = Game.run("frame");
        Game.run("mouse right up");
        assertTrue(frame.matches("(?s).*fill 140 304 \\d+ 310 #FFFF2D35.*"), frame);
    }
}
