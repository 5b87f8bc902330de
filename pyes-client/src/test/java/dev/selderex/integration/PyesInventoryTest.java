/*
 * Drives a booted game client through the PYES Inventory layout screen and checks both its
 * on-screen messages and the saved kit file. boot gives one shared world a starting inventory: a
 * sword in slot 0, twelve golden apples in slot 1, a bow in slot 8 and a diamond helmet on the
 * head. The tests run in order and share state: test 1 saves the pvp kit, tests 2 and 3 apply it,
 * and test 3 deletes it. openLayouts reaches the screen from the right-shift dashboard, and kits
 * and icon re-read the JSON file after each action.
 */
package dev.selderex.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Game;

/** PYES Inventory: kits saved from and applied to the inventory, icons, deletion and the last death. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PyesInventoryTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("pyes-inventory");
        Game.boot(dir);
        Game.run("world", "wait 2", "slot 0 diamond_sword", "slot 1 golden_apple 12", "slot 8 bow", "armor head diamond_helmet");
    }

    private static void openLayouts() {
        // Fails the calling test at once if the clicks did not open LayoutScreen, so later clicks
        // never land on the wrong screen.
        Game.run("key RIGHT_SHIFT", "wait 2", "click 453 104", "wait 6");
        assertTrue(Game.run("screen").contains("LayoutScreen"));
    }

    private static String kits() throws Exception {
        return Files.readString(dir.resolve("config/pyes_inventory_layouts.json"));
    }

    /** The pvp kit's saved icon. */
    private static String icon() throws Exception {
        // Captures the lowercase-and-underscore icon id only when "icon" is the first key inside
        // the pvp object; a missing kit or any other key order gives "", which the tests treat as
        // no icon.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"pvp\": \\{\\s*\"icon\": \"([a-z_]*)\"").matcher(kits());
        return m.find() ? m.group(1) : "";
    }

    @Test
    @Order(1)
    void aKitIsSavedFromTheInventoryAndAppliedBack() throws Exception {
        openLayouts();
        Game.run("click 200 243", "click 350 100", "type pvp", "click 380 134", "wait 2");
        assertTrue(kits().contains("\"pvp\"") && kits().contains("minecraft:diamond_sword"));
        Game.closeScreens();

        // Scrambles the layout: the sword moves to slot 5 and the bow and apples swap places, so
        // applying pvp has to move every item back to the slots in the inventory dump below.
        Game.run("slot 0 air", "slot 5 diamond_sword", "slot 1 bow", "slot 8 golden_apple 12");
        openLayouts();
        // The pvp label's position is clicked to select the kit before the apply click.
        int[] pvp = Game.textAt("pvp");
        Game.run("click " + pvp[0] + " " + pvp[1], "click 380 167", "wait 1");
        assertNotNull(Game.textAt("APPLIED: PVP"));
        assertTrue(Game.run("inventory").startsWith(
                "inventory 0=1 minecraft:diamond_sword 1=12 minecraft:golden_apple 8=1 minecraft:bow 39=1 minecraft:diamond_helmet"));
        Game.closeScreens();
    }

    @Test
    @Order(2)
    void missingKitsAndMissingItemsAreRefused() {
        openLayouts();
        Game.run("click 350 100", "type nokit", "click 380 167", "wait 1");
        assertNotNull(Game.textAt("NOT FOUND: NOKIT"));
        Game.closeScreens();

        // With the sword gone from every slot, the pvp kit can't be filled from the inventory, so
        // in survival it is refused and nothing moves.
        Game.run("slot 0 air", "slot 5 air");
        openLayouts();
        // This position is reused after the screen is reopened, which assumes the list keeps the
        // kit in the same place.
        int[] pvp = Game.textAt("pvp");
        Game.run("click " + pvp[0] + " " + pvp[1], "click 380 167", "wait 1");
        assertNotNull(Game.textAt("CREATIVE MODE ONLY"));
        assertFalse(Game.run("inventory").contains("diamond_sword"), "nothing moved");
        Game.closeScreens();

        Game.run("gamemode creative");
        openLayouts();
        Game.run("click " + pvp[0] + " " + pvp[1], "click 380 167", "wait 1");
        assertNotNull(Game.textAt("APPLIED: PVP"));
        assertTrue(Game.run("inventory").contains("0=1 minecraft:diamond_sword"), "creative makes the missing sword");
        // Back to survival so the later tests run in the same mode as the earlier ones.
        Game.run("gamemode survival");
        Game.closeScreens();
    }

    @Test
    @Order(3)
    void rightClickCyclesTheIconAndDeleteTakesTwoClicks() throws Exception {
        openLayouts();
        int[] pvp = Game.textAt("pvp");
        // A right click on the kit must store an icon in the file; the second right click must
        // store a different, non-empty id.
        Game.run("click " + pvp[0] + " " + pvp[1] + " right", "wait 2");
        String first = icon();
        assertFalse(first.isEmpty(), kits());
        Game.run("wait 6", "click " + pvp[0] + " " + pvp[1] + " right", "wait 2");
        assertFalse(icon().isEmpty() || icon().equals(first), "the next icon");

        // Delete needs confirming: the kit is still in the file after the first click and is gone
        // only after the second.
        Game.run("click " + pvp[0] + " " + pvp[1], "click 380 200", "wait 1");
        assertTrue(kits().contains("\"pvp\""), "the first click only asks");
        Game.run("click 380 200", "wait 1");
        assertFalse(kits().contains("\"pvp\""));
        Game.closeScreens();
    }

    @Test
    @Order(4)
    void theLastDeathIsCapturedWhileEnabledAndNotWithTheModuleOff() throws Exception {
        openLayouts();
        // This click turns last-death capture on; dying and respawning (health 0, then 20) must
        // then write the __last_death__ snapshot.
        Game.run("click 215 282", "wait 1");
        assertNotNull(Game.textAt("LAST DEATH ON"));
        Game.closeScreens();
        Game.run("health 0", "wait 2", "health 20", "wait 2");
        assertTrue(kits().contains("__last_death__"));

        openLayouts();
        // Applying the snapshot shows it as LAST DEATH on screen, not by its stored key.
        Game.run("click 200 266", "click 380 167", "wait 1");
        assertNotNull(Game.textAt("APPLIED: LAST DEATH"), "the snapshot's display name");
        Game.run("click 380 200", "click 380 200", "wait 1");
        assertNotNull(Game.textAt("LAST DEATH CLEARED"));
        assertFalse(kits().contains("__last_death__"));
        Game.closeScreens();

        // With PYES Inventory off its tick stops: no capture.
        Game.run("key RIGHT_SHIFT", "wait 2", "click 488 150", "wait 2");
        Game.closeScreens();
        // The same death as above, but with the module off the file must still lack the snapshot
        // that was cleared just before.
        Game.run("health 0", "wait 2", "health 20", "wait 2");
        assertFalse(kits().contains("__last_death__"));
    }
}
