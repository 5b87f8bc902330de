/*
 * Boots one client on the PYES title screen and, in order, exercises its player showcase and then
 * the Workshop world. The showcase helper parses the "entity" line of a frame dump into name/value
 * pairs. That lets each click be checked against the model's armour, hands, cape, yaw and arm
 * pose. The second test goes into the Workshop world and saves an outfit. It then writes files
 * under dir and restarts the client with Game.process to see loadout.json read back.
 */
package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Game;

/** The player showcase on the PYES title screen and the Workshop world behind "Customize". */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShowcaseTest {
    /**
     * Game directory; the Workshop world, loadout.json and the restarted process all use it.
     */
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("showcase");
        Game.boot(dir);
        Game.run("wait 5");
    }

    @Test
    @Order(1)
    void tabsChangeTheOutfitItemShieldAndCapeDraggingRotatesAndAnimationsCycle() {
        Game.clickWidget("Armour");
        // Slot 2 of the Armour tab is the diamond outfit, which also puts a shield in the left
        // hand.
        Game.clickWidget("Showcase slot 2");
        Map<String, String> diamond = showcase();
        assertEquals("1 minecraft:diamond_chestplate", diamond.get("chest"));
        assertEquals("1 minecraft:shield", diamond.get("left"));
        // Slot 1 is the None outfit, which clears armour and both hands.
        Game.clickWidget("Showcase slot 1");
        assertEquals("empty", showcase().get("head"));
        assertEquals("empty", showcase().get("right"), "the None outfit empties the hands too");

        Game.clickWidget("Loadout");
        Game.clickWidget("Next");
        assertNotEquals("empty", showcase().get("right"), "a weapon arrow after the None outfit");
        Game.clickWidget("Showcase slot 1");
        assertEquals("1 minecraft:diamond_sword", showcase().get("right"));
        // Slot 5 of the Loadout tab toggles the shield: the first press adds it and the second
        // removes it.
        Game.clickWidget("Showcase slot 5");
        assertEquals("1 minecraft:shield", showcase().get("left"));
        Game.clickWidget("Showcase slot 5");
        assertEquals("empty", showcase().get("left"));

        Game.clickWidget("Cosmetics");
        // The Cosmetics tab starts on the royal ember cape, and Next moves to amethyst. Two
        // Previous presses step past royal ember to "none".
        assertTrue(showcase().get("cape").endsWith("capes/showcase/royal_ember.png"));
        Game.clickWidget("Next");
        assertTrue(showcase().get("cape").endsWith("capes/showcase/amethyst.png"));
        Game.clickWidget("Previous");
        Game.clickWidget("Previous");
        assertEquals("none", showcase().get("cape"));

        String yaw = showcase().get("yaw");
        // A horizontal drag of 80 px across the model turns it, which changes the recorded yaw.
        Game.run("drag 520 200 600 200", "wait 2");
        assertNotEquals(yaw, showcase().get("yaw"));

        String arm = showcase().get("right_arm");
        Game.clickWidget("Next player animation");
        Game.run("wait 10");
        // After one press the animation label reads "Walk  >".
        assertTrue(Game.run("frame").contains("\"Walk  >\""));
        assertNotEquals(arm, showcase().get("right_arm"), "the pose is added to the model");

        // Attack: once the lunge has turned the arm (yaw 0.5), the recover only lowers it to 0.46
        // (0.3 leaves room for the model's own arm bob).
        for (int i = 0; i < 3; i++) Game.clickWidget("Next player animation");
        // Samples the arm pose for 40 ticks.
        for (int i = 0; i < 40; i++) {
            String[] rightArm = showcase().get("right_arm").split(",");
            Game.run("wait 1");
            // Every sample must have a second value below 0.45 or a first value above 0.3. For
            // example, 0.35,0.46 passes on the first value, while 0.2,0.46 fails.
            assertTrue(Double.parseDouble(rightArm[1]) < 0.45 || Double.parseDouble(rightArm[0]) > 0.3, String.join(",", rightArm));
        }
    }

    @Test
    @Order(2)
    void workshopWorldSavesTheOutfitAndTheTitleScreenShowsItAfterARestart() throws Exception {
        // Only the Workshop world's pause menu offers the save.
        Game.run("world", "wait 2", "key ESCAPE", "wait 2");
        // A world made by the "world" command offers no outfit save in its pause menu.
        assertFalse(Game.run("screen").contains("Save outfit and return"));
        Game.clickWidget("Save and Quit to Title");

        // Customize loads the Workshop world; the Escape a moment later opens its pause menu.
        Game.clickWidget("Customize player equipment");
        Game.run("wait 3", "key ESCAPE", "wait 2");
        Path world = dir.resolve("selderex/showcase/worlds/Workshop");
        assertTrue(Files.readString(world.resolve("level.dat")).contains("creative"));
        Game.clickWidget("Save outfit and return");
        assertTrue(Game.run("screen").contains("PyesTitleScreen"));

        // The second "Customize" loads the same world instead of making it again.
        Files.writeString(world.resolve("marker"), "kept");
        Game.clickWidget("Customize player equipment");
        Game.run("wait 3");
        assertTrue(Files.exists(world.resolve("marker")));
        // Sets two armour pieces and the main hand inside the Workshop world before saving.
        Game.run("armor head golden_helmet", "armor chest netherite_chestplate", "hand bow", "key ESCAPE", "wait 2");
        Game.clickWidget("Save outfit and return");
        assertTrue(Game.run("screen").contains("PyesTitleScreen"));
        // Six slots are saved in the order head, chest, legs, feet, right hand, left hand, the
        // same order the restarted frame prints; empty slots are null.
        assertEquals("[{\"id\":\"minecraft:golden_helmet\",\"count\":1},{\"id\":\"minecraft:netherite_chestplate\",\"count\":1},null,null,"
                + "{\"id\":\"minecraft:bow\",\"count\":1},null]", Files.readString(dir.resolve("selderex/showcase/loadout.json")));
        Map<String, String> shown = showcase();
        assertEquals("1 minecraft:golden_helmet", shown.get("head"));
        assertEquals("1 minecraft:bow", shown.get("right"));

        // A restart reads loadout.json back.
        String restarted = Game.process(dir, "wait 5", "frame", "quit");
        assertTrue(restarted.contains("head=1 minecraft:golden_helmet chest=1 minecraft:netherite_chestplate legs=empty feet=empty right=1 minecraft:bow left=empty"), restarted);
    }

    /** The showcase player's last recorded draw as name=value pairs (the first "head" is the helmet). */
    private static Map<String, String> showcase() {
        // Fails the test if no entity was drawn in the frame.
        String line = Game.run("frame").lines().filter(l -> l.startsWith("entity ")).findFirst().orElseThrow();
        Map<String, String> values = new HashMap<>();
        // Each match is a name and a value, where the value may carry an item count. For example,
        // "chest=1 minecraft:diamond_chestplate" gives chest with that value, and "cape=none"
        // gives none. putIfAbsent keeps the first match of a name, so the helmet's "head" wins
        // over later ones.
        Matcher pair = Pattern.compile("(\\w+)=((?:\\d+ )?\\S+)").matcher(line);
        while (pair.find()) values.putIfAbsent(pair.group(1), pair.group(2));
        return values;
    }
}
