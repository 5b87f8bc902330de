/*
 * Drives one shared client through the dashboard, with the tests run in their @Order sequence. The
 * @BeforeAll boot enters a world and presses Right Shift, and each later test starts from whatever
 * screen the one before it left. Input goes in as Game.run commands (clicks, keys, scrolls, typed
 * text), and drawn text is found with Game.textAt. Each effect is checked twice: on the frame, and
 * in the config saved under dir, read through Config.module. The last test escapes back to no
 * screen at all.
 */
package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/** The "PYES Client" dashboard, opened from the HUD editor's centre panel. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DashboardTest {
    /**
     * Game directory shared by every test; Config.module reads each module's saved settings from
     * it.
     */
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("dashboard");
        Game.boot(dir);
        Game.run("world", "wait 2", "key RIGHT_SHIFT", "wait 2");
        // Later tests assume they start on the dashboard, so the boot fails here if Right Shift
        // opened anything else.
        assertTrue(Game.run("screen").contains("SeldeRexScreen"));
    }

    /** Clicks the right half of the row whose label is drawn as this text, scrolling down to it. */
    private static void raise(String label) {
        // textAt gives null while the label is not drawn; index 1 is the label's y.
        int[] at = Game.textAt(label);
        // Scrolls three notches at a time until the label is drawn at y 280 or higher, trying at
        // most 8 times.
        for (int i = 0; (at == null || at[1] > 280) && i < 8; i++) {
            Game.run("scroll 400 250 -3", "wait 2");
            at = Game.textAt(label);
        }
        assertNotNull(at, label);
        // Clicks at x 500, 2 px below the label's y: for a label at y 150 the click lands at
        // 500,152. The wait lets the change reach the saved config before the caller reads it.
        Game.run("click 500 " + (at[1] + 2), "wait 3");
    }

    private static void search(String text) {
        // Focuses the search field, then the ten backspaces clear an earlier query of up to ten
        // characters; "watermark" has nine.
        Game.run("click 420 47");
        for (int i = 0; i < 10; i++) Game.run("key BACKSPACE");
        Game.run("type " + text, "wait 2");
    }

    @Test
    @Order(1)
    void theCategoryFilterAndTheSearchNarrowTheCards() {
        // Picks a category in the sidebar, which lists only the HUD modules; the click at 40,98
        // then goes back to all 30.
        Game.run("click 40 186", "wait 2");
        assertNotNull(Game.textAt("16 shown in HUD"));
        assertNotNull(Game.textAt("FPS Display"));
        assertNull(Game.textAt("PYES Player"));
        Game.run("click 40 98", "wait 2");
        assertNotNull(Game.textAt("30 shown"));

        search("watermark");
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"1 shown"), frame);
        assertTrue(frame.contains("module_icons_custom/pyes_client_watermark.png"), "the watermark card");
        search("zzz");
        assertTrue(Game.run("frame").contains("\"0 shown"));
    }

    @Test
    @Order(2)
    void theWatermarkPageShowsOnlyItsScale() throws Exception {
        search("watermark");
        // Opens the first (and only) card left by the search.
        Game.run("click 230 104", "wait 3");
        assertNotNull(Game.textAt("HUD SCALE"));
        assertNull(Game.textAt("TEXT SCALE"));
        assertNull(Game.textAt("KEYBIND"));
        // One click on the right half of the row steps the scale once, and the new value is saved
        // at once.
        raise("HUD SCALE");
        assertNotNull(Game.textAt("1.05x"));
        assertEquals(1.05, Config.module(dir, "PYES Client Watermark").get("hudScale").getAsFloat(), 1e-4);
        Game.run("key ESCAPE", "wait 2");
    }

    @Test
    @Order(3)
    void aCardToggleSwitchesItsModuleAndItsPageRowsChangeAndSave() throws Exception {
        search("armor");
        assertFalse(Config.module(dir, "Armor HUD").get("enabled").getAsBoolean());
        // After the "armor" search, only the card's switch draws "OFF", so its position is the
        // toggle.
        int[] toggle = Game.textAt("OFF");
        Game.run("click " + toggle[0] + " " + toggle[1], "wait 3");
        assertTrue(Config.module(dir, "Armor HUD").get("enabled").getAsBoolean());
        assertNotNull(Game.textAt("ON"));

        Game.run("click 230 104", "wait 3");
        // Each raise steps its row once; the assertions below give the value each row holds after
        // that single step.
        raise("HUD SCALE");
        raise("TEXT SCALE");
        raise("PADDING");
        raise("BACKGROUND");
        raise("TEXT SHADOW");
        var saved = Config.module(dir, "Armor HUD");
        assertEquals(1.05, saved.get("hudScale").getAsFloat(), 1e-4);
        assertEquals(1.05, saved.get("textScale").getAsFloat(), 1e-4);
        assertEquals(5, saved.get("padding").getAsInt());
        assertTrue(saved.get("showBackground").getAsBoolean(), "Armor HUD starts without its background");
        assertFalse(saved.get("textShadow").getAsBoolean());

        // The module's own rows, further down the page.
        raise("DURABILITY");
        assertNotNull(Game.textAt("PERCENTAGE"));
        assertEquals("PERCENTAGE", Config.module(dir, "Armor HUD").get("durabilityMode").getAsString());
        raise("WARNING AT");
        assertEquals(25, Config.module(dir, "Armor HUD").get("warningPercent").getAsInt(), "steps of 5");
    }

    @Test
    @Order(4)
    void theKeybindRowTakesTheNextKeyEscapeClearsItAndEscapeBacksOut() throws Exception {
        // Scrolls back to the top of the page, where the KEYBIND row is.
        Game.run("scroll 400 250 20", "wait 2");
        raise("KEYBIND");
        Game.run("key K", "wait 2");
        // 75 is GLFW's code for K.
        assertEquals(75, Config.module(dir, "Armor HUD").get("keybind").getAsInt());
        assertNotNull(Game.textAt("K"));
        raise("KEYBIND");
        Game.run("key ESCAPE", "wait 2");
        // -1 is the value the test expects once Escape has cleared the key.
        assertEquals(-1, Config.module(dir, "Armor HUD").get("keybind").getAsInt());
        assertTrue(Game.run("screen").contains("SeldeRexScreen"), "Escape during capture only clears the key");

        Game.run("key ESCAPE", "wait 2");
        assertNotNull(Game.textAt("Modules"), "back on the card grid");
        // The first Escape leaves the module page; this second one closes the dashboard.
        Game.run("key ESCAPE", "wait 2");
        assertTrue(Game.run("screen").contains("screen none"));
    }
}
