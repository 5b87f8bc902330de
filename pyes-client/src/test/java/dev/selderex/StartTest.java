/*
 * Runs the game as a separate process fed the commands world, wait 2 and quit, then checks its log
 * and the config it saves. The log must show each freelook mixin and the module manager mixin
 * applied, the client entrypoint called, the boot line and the quit.
 */
package dev.selderex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;

/** The start as the README runs it: a process of its own, commands on stdin, quit ends it. */
class StartTest {
    @Test
    void startAppliesTheMixinsCallsTheEntrypointsLoadsEveryModuleAndQuitsCleanly() throws Exception {
        Path dir = Game.freshDir("start");
        String log = Game.process(dir, "world", "wait 2", "quit");
        for (String mixin : List.of("CameraMixin", "GameRendererMixin", "KeyboardInputMixin", "MouseMixin")) {
            assertTrue(log.contains("Mixing " + mixin + " from pyes_freelook.mixins.json"), mixin);
        }
        assertTrue(log.contains("Mixing ModuleManagerMixin from selderex-integration.mixins.json"), log);
        assertTrue(log.contains("Calling client entrypoint com.torteza.smoothcam.PyesSmoothCamClient"), log);
        assertTrue(log.contains("[PYES Client] Booting v1.1.2 ..."), log);
        assertTrue(log.contains("quitting"), log);

        // The shutdown save lists every registered module by name.
        JsonObject modules = JsonParser.parseString(Files.readString(dir.resolve("config/pyes-client.json")))
                .getAsJsonObject().getAsJsonObject("modules");
        // The count in the Ready line must equal the number of entries saved under modules.
        Matcher ready = Pattern.compile("Ready - (\\d+) modules loaded\\.").matcher(log);
        assertTrue(ready.find(), log);
        assertEquals(modules.size(), Integer.parseInt(ready.group(1)));
        assertTrue(modules.has("PYES Shulker"));
        // The shulker module is saved under the name "PYES Shulker", not "Shulker Tooltip".
        assertFalse(modules.has("Shulker Tooltip"));
        for (String module : List.of("Clock", "Inventory Preview", "Zoom")) assertTrue(modules.has(module), module);
    }
}
