/*
 * Boots the client with ToggleSprint on, Fullbright and Zoom bound to keys and Fly Speed off. The
 * tests then read game state from the driver's player, options and camera answers, and read the
 * JSON files the client writes into the config directory. Modules are toggled through the
 * dashboard UI, and the tests share the one game. So tests restore keys and food they change, but
 * a module switched on stays on.
 */
package dev.selderex.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;

/** Modules that change the game's state: sprint, gamma, FOV, and the two other mods' configs. */
class MovementModulesTest {
    /**
     * Set in boot and read by json, so the files come from the same game directory.
     */
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("movement-modules");
        // Fullbright on G (71), Zoom on C (67).
        Files.writeString(dir.resolve("config/pyes-client.json"), """
                {"modules":{"ToggleSprint":{"enabled":true,"hudX":5,"hudY":200},"Fullbright":{"keybind":71},
                "Zoom":{"enabled":true,"keybind":67},"Fly Speed":{"enabled":false,"flySpeed":4.5}}}""");
        Game.boot(dir);
        Game.run("world", "wait 2");
    }

    /**
     * Reads the file again on each call, so it sees whatever the client saved last.
     */
    private static JsonObject json(String file) throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config").resolve(file))).getAsJsonObject();
    }

    /** Toggles a module from the dashboard's card strip (search narrows the grid to it). */
    private static void toggleOnDashboard(String search) {
        // The typed text narrows the grid to the one card whose pill is then clicked.
        Game.run("key RIGHT_SHIFT", "wait 2", "click 420 47", "type " + search, "wait 2");
        int[] pill = Game.textAt("ON");
        // The pill reads ON or OFF depending on the module's state; if neither is drawn, pill
        // stays null and the click below throws.
        if (pill == null) pill = Game.textAt("OFF");
        Game.run("click " + pill[0] + " " + pill[1], "wait 2");
        // Closed so later key and mouse commands reach the game instead of the dashboard.
        Game.closeScreens();
    }

    @Test
    void toggleSprintHoldsTheSprintKeyWhileWalkingForwardWithFood() {
        assertTrue(Game.run("frame").contains("\"[Sprinting (Toggled)]\""));
        Game.run("key W down", "wait 3");
        assertTrue(Game.run("player").contains("sprinting true"));
        assertTrue(Game.run("options").contains("sprintKey true"));
        // The sprint check is repeated at food level 6, where no sprint may happen.
        Game.run("key W up", "wait 2", "food 6 0", "key W down", "wait 3");
        assertTrue(Game.run("player").contains("sprinting false"), "no sprint at food 6");
        // Food is restored to 20 so other tests can still sprint.
        Game.run("key W up", "food 20 5");
    }

    @Test
    void fullbrightRaisesGammaAndRestoresIt() {
        // The trailing space keeps 0.5 from matching a longer number such as 0.55; key G is
        // Fullbright's bind 71 from the config.
        assertTrue(Game.run("options").contains("gamma 0.5 "));
        Game.run("key G", "wait 2");
        assertTrue(Game.run("options").contains("gamma 10.0 "));
        Game.run("key G", "wait 2");
        assertTrue(Game.run("options").contains("gamma 0.5 "));
    }

    @Test
    void zoomDividesTheFovWhileHeldAndScrollSetsTheLevel() {
        // Holding C (bind 67) for 30 ticks lets the zoomed FOV settle at 70 divided by the default
        // level of 2.
        Game.run("move 320 180", "key C down", "wait 30");
        assertTrue(Game.run("camera").contains("fov 35.0"), "70 / 2");
        Game.run("scroll 320 180 4", "wait 30");
        assertTrue(Game.run("camera").contains("fov 17.5"), "70 / 4");
        Game.run("scroll 320 180 20", "wait 30");
        assertTrue(Game.run("camera").contains("fov 7.0"), "capped at 10");
        // After release, 60 ticks let the FOV ease back to 70.
        Game.run("key C up", "wait 60");
        assertTrue(Game.run("camera").contains("fov 70.0"));
    }

    @Test
    void flySpeedAndMouseTweaksFollowTheModules() throws Exception {
        // Fly Speed starts off, so the file holds 1.0; switching it on writes the configured 4.5.
        assertEquals(1.0f, json("flyspeed.json").get("multiplier").getAsFloat(), "off: 1.0");
        toggleOnDashboard("fly speed");
        assertEquals(4.5f, json("flyspeed.json").get("multiplier").getAsFloat());

        // Mouse Tweaks has no entry in the written config, yet the first toggle turns its flags
        // off, so it starts enabled.
        toggleOnDashboard("mouse tweaks");
        JsonObject off = json("mousetweaks.json");
        assertFalse(off.get("rmbTweak").getAsBoolean());
        assertFalse(off.get("wheelTweak").getAsBoolean());
        toggleOnDashboard("mouse tweaks");
        JsonObject on = json("mousetweaks.json");
        assertTrue(on.get("rmbTweak").getAsBoolean() && on.get("lmbTweakWithItem").getAsBoolean()
                && on.get("lmbTweakWithoutItem").getAsBoolean() && on.get("wheelTweak").getAsBoolean());
    }
}
