/*
 * Boots one client with eleven extra mod jars in its mods folder, then checks four things in
 * order: the PYES title screen's buttons, the world pickers, the mods list and the background
 * modes. Checks read the text frame dump and the config file through Config. The jars give the
 * "(12 Mods)" count and the names used to test sorting, filtering and scrolling. The second test
 * ends on "PYES Menu" so the third starts from the PYES title screen. The last test copies an
 * image to selderex/background.png and waits for the wallpaper to change.
 */
package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/** The PYES title screen's buttons, the world picker, the mods list and the background switch. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TitleMenuTest {
    /**
     * Mixed case, spaces and more names than the list shows at once test case-insensitive sorting,
     * id matching and scrolling.
     */
    private static final List<String> EXTRA_MODS = List.of("Zeta Mod", "alpha tools", "Beta Blocks", "Filler 1", "Filler 2",
            "Filler 3", "Filler 4", "Filler 5", "Filler 6", "Filler 7", "Filler 8");
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("title-menu");
        for (String name : EXTRA_MODS) {
            // The id is the lower-cased name without spaces: "Zeta Mod" becomes "zetamod" and
            // "Filler 1" becomes "filler1".
            String id = name.toLowerCase().replace(" ", "");
            try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Files.createDirectories(dir.resolve("mods")).resolve(id + ".jar")))) {
                // Each jar holds only a fabric.mod.json with the schema version, id, version and
                // display name.
                jar.putNextEntry(new ZipEntry("fabric.mod.json"));
                jar.write(("{\"schemaVersion\":1,\"id\":\"" + id + "\",\"version\":\"1.0\",\"name\":\"" + name + "\"}").getBytes());
            }
        }
        Game.boot(dir);
        Game.run("wait 5");
    }

    @Test
    @Order(1)
    void eachButtonOpensItsScreenAndEscapeComesBack() throws Exception {
        // Map.of gives no fixed iteration order. Each entry ends back on PyesTitleScreen, so the
        // order does not matter.
        Map<String, String> opens = Map.of("Singleplayer", "KingWorldScreen", "Multiplayer", "class_4749", "Mods", "SeldeRexScreen",
                "Settings", "class_429", "HUD Edit", "HudEditScreen", "News and updates", "UpdateScreen",
                "Resource Packs", "class_5375", "Minecraft Mods", "MinecraftModsScreen", "Skin settings", "class_440");
        opens.forEach((label, screen) -> {
            Game.clickWidget(label);
            assertTrue(Game.run("screen").contains(screen), label);
            Game.run("key ESCAPE", "wait 2");
            assertTrue(Game.run("screen").contains("PyesTitleScreen"), label);
        });
        assertFalse(Config.module(dir, "FPS Display").get("enabled").getAsBoolean(), "Mods keeps the saved switches");
        // Twelve is the eleven jars written in boot plus one more; with no extra jars the same
        // line reads "(1 Mods)".
        assertTrue(Game.run("frame").contains("\"Minecraft 1.21.11 / Fabric (12 Mods)\""));

        // Hovering Store pulses its outline like the other buttons: its alpha stays below opaque.
        Game.run("move 320 265", "wait 2");
        // Picks the 5x5 outline corner at 240,253 drawn in colour FF8A1F.
        String outline = Game.run("frame").lines().filter(l -> l.startsWith("texture 240 253 5 5 ") && l.endsWith("FF8A1F")).findFirst().orElseThrow();
        // The last eight characters are the colour as AARRGGBB, so this substring is the alpha
        // byte. For example, "...80FF8A1F" gives 0x80 = 128, which is below 0xFF.
        assertTrue(Integer.parseInt(outline.substring(outline.length() - 8, outline.length() - 6), 16) < 0xFF, outline);
    }

    @Test
    @Order(2)
    void worldPickerEntriesUseTheGuiFontOnlyInThePyesPicker() {
        Game.clickWidget("Singleplayer");
        // Creating a world from the PYES picker goes straight into the game, with no screen left
        // open.
        Game.clickWidget("selectWorld.create");
        Game.run("wait 3");
        assertTrue(Game.run("screen").contains("screen none"));
        Game.run("key ESCAPE", "wait 2");
        Game.clickWidget("Save and Quit to Title");
        assertTrue(Game.run("screen").contains("PyesTitleScreen"));

        Game.clickWidget("Singleplayer");
        String picker = Game.run("frame");
        assertTrue(picker.contains(" font selderex:gui \"New World\""));
        assertTrue(picker.contains("texture 0 0 640 360 selderex:textures/gui/king/wallpaper.png"), "the picker's wallpaper");
        // The first Escape leaves the picker; the second switches the title to the vanilla screen,
        // whose Singleplayer opens the vanilla picker.
        Game.run("key ESCAPE", "wait 2", "key ESCAPE", "wait 2");
        Game.clickWidget("Singleplayer");
        assertTrue(Game.run("screen").contains("class_526"));
        assertTrue(Game.run("frame").contains(" #FFFFFFFF \"New World\""), "the vanilla picker keeps the default font");
        Game.run("key ESCAPE", "wait 2");
        // Returns to the PYES title screen for the next test.
        Game.clickWidget("PYES Menu");
    }

    @Test
    @Order(3)
    void modsListIsSortedByNameFiltersAsYouTypeAndScrolls() {
        Game.clickWidget("Minecraft Mods");
        // Nine rows are shown; "alpha tools" comes first despite its lower case, so the sort
        // ignores case.
        assertEquals(List.of("alpha tools", "Beta Blocks", "Filler 1", "Filler 2", "Filler 3", "Filler 4", "Filler 5", "Filler 6", "Filler 7"), names());
        // Three notches move the list three rows, which is the whole overflow of twelve entries in
        // nine rows.
        Game.run("scroll 320 200 -3", "wait 2");
        assertEquals(List.of("Filler 2", "Filler 3", "Filler 4", "Filler 5", "Filler 6", "Filler 7", "Filler 8", "PYES Client", "Zeta Mod"), names());
        Game.clickWidget("Search mods");
        Game.run("type ta", "wait 2");
        assertEquals(List.of("Beta Blocks", "Zeta Mod"), names());
        // Replaces "ta" with "am"; no display name contains "am", so Zeta Mod matches only through
        // its id.
        Game.run("key BACKSPACE", "key BACKSPACE", "type am", "wait 2");
        assertEquals(List.of("Zeta Mod"), names(), "ids match as well: zetamod");
        Game.clickWidget("Back");
        assertTrue(Game.run("screen").contains("PyesTitleScreen"));
    }

    @Test
    @Order(4)
    void backgroundCyclesThreeDHdOffIsSavedAndTakesTheWallpaperFile() throws Exception {
        assertTrue(Game.run("frame").contains("\"Background: 3D\""));
        Game.clickWidget("Toggle animated background");
        Game.run("wait 10");
        // The switch cycles 3D (1) to HD (2) to Off (0) and back to 1; each step is saved at once.
        assertEquals(2, Config.read(dir).get("castleMode").getAsInt());
        String hd = Game.run("frame");
        assertTrue(hd.contains("\"Background: HD\"") && hd.contains("texture 0 0 640 360 selderex:king_castle_playback"), hd);
        Game.clickWidget("Toggle animated background");
        assertEquals(0, Config.read(dir).get("castleMode").getAsInt());
        String off = Game.run("frame");
        assertTrue(off.contains("\"Background: Off\"") && off.contains("texture 0 0 640 360 selderex:textures/gui/king/wallpaper.png"), off);

        assertTrue(Files.isRegularFile(dir.resolve("selderex/README_WALLPAPER.txt")));
        // A png copied to selderex/background.png is picked up while the client runs. The 25-tick
        // waits give it time to notice the file appear and then disappear.
        Files.copy(Path.of("classes/assets/selderex/textures/gui/king/live_white.png"), dir.resolve("selderex/background.png"));
        Game.run("wait 25");
        assertTrue(Game.run("frame").contains("texture 0 0 640 360 selderex:textures/gui/custom_bg"));
        Files.delete(dir.resolve("selderex/background.png"));
        Game.run("wait 25");
        assertTrue(Game.run("frame").contains("selderex:textures/gui/king/wallpaper.png"));

        Game.clickWidget("Toggle animated background");
        assertEquals(1, Config.read(dir).get("castleMode").getAsInt());
        // In 3D mode no wallpaper is drawn at all.
        assertFalse(Game.run("frame").contains("wallpaper.png"));
    }

    /** The mod names the mods list draws, top to bottom. */
    private static List<String> names() {
        // Mod names are the quoted text drawn at x 113 in colour #FFF7F8FA. The substring drops
        // the opening quote and the final closing one.
        return Game.run("frame").lines().filter(l -> l.startsWith("text 113 ") && l.contains("#FFF7F8FA"))
                .map(l -> l.substring(l.indexOf('"') + 1, l.length() - 1)).toList();
    }
}
