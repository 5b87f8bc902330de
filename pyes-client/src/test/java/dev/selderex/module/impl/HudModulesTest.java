/*
 * Boots the client once with a config that turns on and places ten HUD modules, then each test
 * drives the game with command lines and checks the text and item lines of the recorded frame. The
 * expected coordinates follow from each module's hudX and hudY in that config. All tests share the
 * one booted game, so what one test changes (position, armor, spawned players) stays for the
 * others unless the test undoes it.
 */
package dev.selderex.module.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;

/** The HUD widgets in a stand-in world, read back from the recorded frame. */
class HudModulesTest {
    @BeforeAll
    static void boot() throws Exception {
        Path dir = Game.freshDir("hud-modules");
        // Written before boot, so the modules start enabled at these positions and options.
        Files.writeString(dir.resolve("config/pyes-client.json"), """
                {"modules":{"FPS Display":{"enabled":true,"hudX":5,"hudY":5},
                "Keystrokes":{"enabled":true,"hudX":540,"hudY":40},"CPS Counter":{"enabled":true,"hudX":540,"hudY":130},
                "Armor HUD":{"enabled":true,"hudX":200,"hudY":5,"armorStyleVersion":1,"durabilityMode":"PERCENTAGE"},
                "Coordinates":{"enabled":true,"hudX":5,"hudY":30},"Reach Display":{"enabled":true,"hudX":5,"hudY":180},
                "Effect Timer":{"enabled":true,"hudX":5,"hudY":70},"Clock":{"enabled":true,"hudX":5,"hudY":160},
                "Inventory Preview":{"enabled":true,"hudX":400,"hudY":280},"TNT Timer":{"enabled":true}}}""");
        Game.boot(dir);
        Game.run("world", "wait 2");
    }

    @Test
    void fpsKeystrokesAndClicksPerSecond() {
        // The FPS text sits 4 right and 2 down from its hudX 5 and hudY 5; the value changes from
        // frame to frame, so only digits are matched.
        assertTrue(Pattern.compile("text 9 7 #FFFFFFFF \"\\d+ FPS\"").matcher(Game.run("frame")).find());
        String idle = Game.run("frame");
        // The W key's label turns from the light idle colour to a dark one while W is held.
        assertTrue(idle.contains("text 578 45 #FFF7F8FA \"W\""), idle);
        Game.run("key W down", "wait 1");
        String held = Game.run("frame");
        assertTrue(held.contains("text 578 45 #FF16100A \"W\""), held);
        Game.run("key W up", "mouse right down", "wait 1");
        String right = Game.run("frame");
        assertTrue(right.contains("text 593 85 #FF16100A \"RMB\""));
        // The left count comes first and the right second; holding the right button counts one
        // right click.
        assertTrue(right.contains("\"0 | 1 CPS\""), right);
        // Each press is held until a tick has polled it; the count is read at once, inside its one-second window.
        Game.run("mouse right up", "mouse left down", "mouse left up", "mouse left down", "mouse left up");
        String clicked = Game.run("frame");
        assertTrue(clicked.contains("\"2 | "), clicked);
        // Thirty ticks pass, more than the one-second window, so both counts fall back to 0.
        Game.run("wait 30");
        assertTrue(Game.run("frame").contains("\"0 | 0 CPS\""), "only the last second counts");
    }

    @Test
    void armorShowsEachPieceWithItsDurabilityAndWarnsWhenWorn() {
        assertFalse(Game.run("frame").contains("diamond_helmet"));
        Game.run("armor head diamond_helmet 300", "armor feet diamond_boots 10", "wait 1");
        String frame = Game.run("frame");
        // The helmet is drawn 7 right and 7 down from hudX 200 and hudY 5; the boots come one
        // 20-pixel step later at 227, so the empty chest and leg slots take no place.
        assertTrue(frame.contains("item 207 12 1 minecraft:diamond_helmet"), frame);
        assertTrue(frame.contains("item 227 12 1 minecraft:diamond_boots"));
        // 63 of 363 left is 17%, under the 20% warning: red, blinking between two reds.
        assertTrue(Pattern.compile("text 205 30 #FF(FF3038|861018) \"17%\"").matcher(frame).find(), frame);
        // Diamond boots with 10 damage keep 419 of 429, which is 97.7%; it is shown as 97, so the
        // value is cut down, not rounded, and above 20% it stays white.
        assertTrue(frame.contains("text 225 30 #FFFFFFFF \"97%\""));
        // Undone here because the next test's first check expects no helmet in the frame.
        Game.run("armor head none", "armor feet none");
    }

    @Test
    void coordinatesFacingAndReach() {
        Game.run("pos 12.7 65 -3.2", "look 90 0", "wait 2");
        String frame = Game.run("frame");
        // X 12.7 is shown as 12.
        assertTrue(frame.contains("text 23 32 #FFFFFFFF \"12\""));
        assertTrue(frame.contains("text 23 41 #FFFFFFFF \"65\""));
        assertTrue(frame.contains("text 23 50 #FFFFFFFF \"-4\""), "floored");
        // Yaw 90 faces west, and the letter is drawn in the facing colour.
        assertTrue(frame.contains("text 63 41 #FF5555FF \"W\""), frame);
        assertTrue(frame.contains("text 52 185 #FFFFFFFF \"None\""));
        Game.run("look 0 0", "spawn player Alex 12.7 65 -1", "wait 2");
        frame = Game.run("frame");
        assertTrue(frame.contains("text 63 41 #FF5555FF \"S\""));
        // Facing south with yaw 0, Alex stands 2.2 blocks ahead (z from -3.2 to -1), which is
        // shown as 2.20; before Alex was spawned, the same place read None.
        assertTrue(frame.contains("text 52 185 #FFFFFFFF \"2.20\""), frame);
    }

    @Test
    void effectsWithLevelTimeAndInfinity() {
        // Amplifier 1 is shown as level II. Two hundred ticks less the two waited leave under 10
        // s, which is 0:09 in the warning colours, and a duration of -1 is drawn as ∞.
        Game.run("effect speed 1 200", "effect night_vision 0 -1", "wait 2");
        String frame = Game.run("frame");
        assertTrue(frame.contains("\"Speed II\""));
        assertTrue(Pattern.compile("text 30 82 #FF(FF3038|8F1018) \"0:09\"").matcher(frame).find(), "under 10 s warns");
        assertTrue(frame.contains("\"Night Vision\""));
        assertTrue(frame.contains("text 30 110 #FFFFFFFF \"∞\""), frame);
    }

    @Test
    void clockInventoryPreviewAndTntTimer() {
        assertTrue(Pattern.compile("text 9 162 #FFFFFFFF \"\\d\\d:\\d\\d:\\d\\d\"").matcher(Game.run("frame")).find());
        Game.run("slot 2 golden_apple 12", "wait 2");
        String frame = Game.run("frame");
        assertTrue(frame.contains("item 436 282 12 minecraft:golden_apple"), "drawn in the preview, frame after frame");
        // Each fuse is 60 ticks: 3 ticks later about 2.85 s is left. The third TNT lies 80 blocks
        // straight ahead of the player, who faces south at z -3.2, and the 300-block one is the
        // far TNT.
        Game.run("pos 12.7 65 -3.2", "look 0 0", "spawn tnt 14 65 3 60", "spawn tnt 300 65 3 60", "spawn tnt 12.7 65 76.8 60", "wait 3");
        frame = Game.run("frame");
        assertTrue(Pattern.compile("text \\d+ \\d+ #FFFFA14A \"2\\.[5-9]s\"").matcher(frame).find(), frame);
        assertTrue(Pattern.compile("text 308 171 #FFFFA14A \"2\\.[5-9]s\"").matcher(frame).find(), "80 blocks ahead, above its TNT");
        assertFalse(frame.contains("#FFFF5454"), "the far TNT is out of range");
        Game.run("wait 35");
        // After 35 more ticks, 22 ticks are left, about 1.1 s, which is under the 1.5 s at which
        // the text turns red.
        assertTrue(Pattern.compile("#FFFF5454 \"[01]\\.\\ds\"").matcher(Game.run("frame")).find(), "red under 1.5 s");
    }
}
