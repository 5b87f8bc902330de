package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/** The PYES title screen in place of the vanilla one, across restarts, as the README starts the client. */
class TitleScreenTest {
    @Test
    void escapeSwitchesToTheVanillaScreenItsButtonsLeadBackAndTheChoiceSurvivesRestarts() throws Exception {
        Path dir = Game.freshDir("title-screen");
        String first = Game.process(dir, "wait 5", "screen", "frame", "key ESCAPE", "wait 2", "screen", "quit");
        assertEquals(List.of("dev.selderex.gui.PyesTitleScreen", "net.minecraft.class_442"), screens(first));
        assertTrue(first.contains("\"PYES Client v1.1.2\""), first);
        assertTrue(first.contains("\"Minecraft 1.21.11 / Fabric (1 Mods)\""), first);
        assertTrue(first.contains("widget 128 312 95 20 on \"PYES Menu\""), first);
        assertTrue(first.contains("widget 12 312 110 20 on \"PYES Client\""), first);
        assertFalse(Config.read(dir).get("customTitleScreen").getAsBoolean());

        // The vanilla screen stays after a restart; "PYES Client" opens the dashboard, "PYES Menu" goes back.
        String second = Game.process(dir, "wait 5", "screen", "click 60 322", "wait 2", "screen", "key ESCAPE", "wait 2",
                "click 170 322", "wait 2", "screen", "quit");
        assertEquals(List.of("net.minecraft.class_442", "dev.selderex.gui.SeldeRexScreen", "dev.selderex.gui.PyesTitleScreen"), screens(second));
        assertTrue(Config.read(dir).get("customTitleScreen").getAsBoolean());

        // Back on the PYES screen after a restart; its Quit button stops the client.
        String third = Game.process(dir, "wait 5", "screen", "click 624 14", "wait 20", "screen");
        assertEquals(List.of("dev.selderex.gui.PyesTitleScreen"), screens(third));
        assertTrue(third.contains("Saving config on shutdown"), third);
    }

    private static List<String> screens(String output) {
        return output.lines().filter(l -> l.startsWith("screen ")).map(l -> l.substring(7)).toList();
    }
}
