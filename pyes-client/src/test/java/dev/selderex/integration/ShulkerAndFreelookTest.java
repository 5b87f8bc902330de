/*
 * Exercises three things in a running client: the shulker-box and ender-chest hover previews, the
 * Freelook settings page and its off switch, and a second start of the player sub-mod, which must
 * not replace the first instance. boot puts a purple shulker box holding three stacks in slot 9,
 * fills the ender chest, and places an ender chest item in slot 10. The tests run in order: test 2
 * turns the shulker module off and test 4 turns the freelook one off. Both go through dashboard
 * and switchOff, which share the search-then-click path to a module's card.
 */
package dev.selderex.integration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Game;

/** PYES Shulker's previews, PYES Freelook's dashboard page and switch, and the double-start guard. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShulkerAndFreelookTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("shulker-freelook");
        Game.boot(dir);
        Game.run("world", "wait 2", "shulker 9 purple diamond_sword,golden_apple*12,bow", "enderchest diamond_helmet,shield",
                "slot 10 ender_chest");
    }

    /** Finds the module on the dashboard and clicks its ON switch. */
    private static void switchOff(String search) {
        dashboard(search);
        // Takes the first ON label on the narrowed dashboard, so the search has to leave only the
        // wanted module's switch on screen.
        int[] on = Game.textAt("ON");
        Game.run("click " + on[0] + " " + on[1], "wait 2");
    }

    /** The dashboard narrowed to one module's card. */
    private static void dashboard(String search) {
        Game.run("key RIGHT_SHIFT", "wait 2", "click 420 47", "type " + search, "wait 2");
    }

    /** Shade of an RGB colour as the preview computes its panel colours. */
    private static int shade(int rgb, float factor) {
        // Each channel is scaled, rounded and capped at 255. For example, shade(0x8932B8, 0.26f)
        // turns 137 into 36, 50 into 13 and 184 into 48, giving 0x240D30. A factor above 1 is
        // capped: 200 × 1.5 = 300 becomes 255.
        int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * factor));
        int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * factor));
        int b = Math.min(255, Math.round((rgb & 0xFF) * factor));
        return (r << 16) | (g << 8) | b;
    }

    @Test
    @Order(1)
    void hoveringAShulkerBoxOrTheEnderChestShowsTheirContents() {
        // Opens the inventory and hovers where the frame then reports the shulker box; the box's
        // first items are drawn 18 pixels apart in one row at y 228.
        Game.run("key E", "wait 2", "move 245 185", "wait 2");
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"Purple Shulker Box\""), frame);
        assertTrue(frame.contains("\"Contains 3 stack(s)\""));
        assertTrue(frame.contains("item 262 228 1 minecraft:diamond_sword"));
        assertTrue(frame.contains("item 280 228 12 minecraft:golden_apple"));
        // The panel colour is the dye colour shaded by 0.26, printed with an opaque FF alpha, the
        // same way shade computes it.
        assertTrue(frame.contains(String.format("#FF%06X", shade(0x8932B8, 0.26f))), "the purple dye's colour");

        Game.run("move 263 185", "wait 2");
        frame = Game.run("frame");
        assertTrue(frame.contains("\"Ender Chest\""));
        assertTrue(frame.contains("\"Contains 2 stack(s)\""));
        assertTrue(frame.contains("minecraft:shield"));
        Game.closeScreens();
    }

    @Test
    @Order(2)
    void withTheModuleOffTheVanillaTooltipShows() {
        // Runs after test 1, so the previews have already been shown with the module on.
        switchOff("shulker");
        Game.closeScreens();
        Game.run("key E", "wait 2", "move 245 185", "wait 2");
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"Purple Shulker Box\""), "the item's name");
        assertFalse(frame.contains("Contains"));
        assertFalse(frame.contains("minecraft:diamond_sword"));
        Game.closeScreens();
    }

    @Test
    @Order(3)
    void theFreelookPageShowsAndSavesItsSettings() throws Exception {
        dashboard("freelook");
        Game.run("click 230 104", "wait 3");
        int[] fov = null;
        // Scrolls up to six times, three notches each, until the FREELOOK FOV row appears; the
        // assertNotNull below fails if it never does.
        for (int i = 0; fov == null && i < 6; i++) {
            Game.run("scroll 400 250 -3", "wait 2");
            fov = Game.textAt("FREELOOK FOV");
        }
        assertNotNull(fov);
        assertNotNull(Game.textAt("FREECAM FOV"));
        assertNotNull(Game.textAt("ANIMATION SPEED"));
        // Click positions come from the FOV label. The two clicks at x 500, three pixels below it,
        // must leave freelookFov at 92, and the click at x 200, thirty pixels lower, must leave
        // freecamFov at 89.
        Game.run("click 500 " + (fov[1] + 3), "wait 2", "click 500 " + (fov[1] + 3), "wait 2");
        assertTrue(Files.readString(dir.resolve("config/pyes_freelook.json")).contains("\"freelookFov\": 92"));
        Game.run("click 200 " + (fov[1] + 33), "wait 2");
        assertTrue(Files.readString(dir.resolve("config/pyes_freelook.json")).contains("\"freecamFov\": 89"));
        assertNotNull(Game.textAt("92"));
        Game.closeScreens();
    }

    @Test
    @Order(4)
    void withTheModuleOffFreelookStaysOffAndTheHudVisible() {
        // V is pressed first, so switching the module off has to hand the HUD back (hudHidden
        // false).
        Game.run("key V", "wait 12");
        switchOff("freelook");
        Game.closeScreens();
        assertTrue(Game.run("wait 2", "camera").contains("hudHidden false"), "freecam's HUD flag handed back");
        // With the module off, holding left Alt and moving the mouse must neither hide the HUD nor
        // move the FOV from 70.0.
        Game.run("key LEFT_ALT down", "move 300 180", "move 340 190", "wait 12");
        String camera = Game.run("camera");
        Game.run("key LEFT_ALT up");
        assertTrue(camera.contains("hudHidden false"), camera);
        assertTrue(camera.contains("fov 70.0"));
    }

    @Test
    @Order(5)
    void aSecondStartOfASubModIsRefused() throws Exception {
        // The sub-mod's class is loaded through the game's context class loader, so its static
        // INSTANCE is the one the running client set.
        ClassLoader game = Thread.currentThread().getContextClassLoader();
        Class<?> player = Class.forName("com.obnevio.pyesplayer.PyesPlayerClient", true, game);
        Object first = player.getField("INSTANCE").get(null);
        assertNotNull(first);
        Object second = player.getDeclaredConstructor().newInstance();
        // Calling onInitializeClient on a second object must leave INSTANCE pointing at the first.
        player.getMethod("onInitializeClient").invoke(second);
        assertSame(first, player.getField("INSTANCE").get(null));
    }
}
