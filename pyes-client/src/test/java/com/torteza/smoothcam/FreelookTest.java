/*
 * Drives the freelook and freecam modes through typed game commands and checks camera, player, FOV
 * and saved config values. One game is booted for the whole class from a config written
 * beforehand. The tests run in their Order numbers on that same game, so each starts where the
 * last left the camera and config; the freecam test ends by toggling V again to return the camera
 * to the eye. camera() parses the reply of the camera command into the array every test reads.
 */
package com.torteza.smoothcam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Game;

/** PYES Freelook through the joined program: real key and mouse events into the stand-in client. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FreelookTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("freelook");
        // Saved before the start: the client must come up with these values.
        Files.writeString(dir.resolve("config/pyes_freelook.json"),
                "{\"freelookFov\": 100, \"freecamFov\": 80, \"freelookAnimationSpeed\": 150}");
        Game.boot(dir);
        Game.run("world", "wait 2");
    }

    /** camera pos x y z yaw y pitch p fov f player x y z yaw y pitch p hudHidden b */
    private static double[] camera() {
        String line = Game.run("camera").strip();
        List<String> w = Arrays.asList(line.split(" "));
        double[] v = new double[13];
        // Word positions in the reply: 2-4 are camera x y z, 6 yaw, 8 pitch, 10 fov, 12-14 player
        // x y z, 16 yaw and 18 pitch. They fill v[0] to v[10] in that order, and word 20,
        // hudHidden, becomes v[11] as 1 or 0.
        int[] at = {2, 3, 4, 6, 8, 10, 12, 13, 14, 16, 18};
        for (int i = 0; i < at.length; i++) v[i] = Double.parseDouble(w.get(at[i]));
        v[11] = Boolean.parseBoolean(w.get(20)) ? 1 : 0;
        return v;
    }

    private static double distanceFromEye(double[] c) {
        // The player's y plus 1.62 marks the eye, so a camera sitting on that point gives 0, and
        // one orbiting it gives the orbit radius, which is 4 in the freelook test.
        double dx = c[0] - c[6], dy = c[1] - (c[7] + 1.62), dz = c[2] - c[8];
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Test
    @Order(2)
    void holdingFreelookOrbitsTheCameraWhileThePlayerKeepsItsLook() {
        Game.run("key LEFT_ALT down", "move 300 180", "move 340 190", "wait 12");
        double[] c = camera();
        assertEquals(4.0, distanceFromEye(c), 0.05);
        assertEquals(0.0, c[9], 1e-6);
        assertEquals(0.0, c[10], 1e-6);
        // c[11] is hudHidden, which reads 1 while freelook is held.
        assertEquals(1, c[11]);
        assertEquals(100.0, c[5], 1e-6, "saved freelook FOV in use");
        assertFalse(Game.run("frame").contains("hand"));

        Game.run("key LEFT_ALT up", "wait 12");
        c = camera();
        assertEquals(0.0, distanceFromEye(c), 1e-3);
        assertEquals(0, c[11]);
        assertEquals(70.0, c[5], 1e-6);
        assertTrue(Game.run("frame").contains("hand"));
    }

    @Test
    @Order(3)
    void freecamMovesTheCameraNotThePlayerAndScrollSpeedsItUp() {
        Game.run("key V", "wait 12");
        double[] start = camera();
        Game.run("key W down", "wait 10", "key W up", "wait 15");
        double[] moved = camera();
        // The summed x and z change becomes the baseline speed for the same W press repeated after
        // scrolling.
        double slow = Math.abs(moved[2] - start[2]) + Math.abs(moved[0] - start[0]);
        assertTrue(slow > 2, "camera moved " + slow);
        assertEquals(start[6], moved[6], 1e-9);
        assertEquals(start[8], moved[8], 1e-9);

        // Scrolling moves the pointer to 320 180 first, which turns the camera: compare distances.
        Game.run("scroll 320 180 5", "wait 1");
        double[] before = camera();
        Game.run("key W down", "wait 10", "key W up", "wait 15");
        double[] after = camera();
        double fast = Math.hypot(after[0] - before[0], after[2] - before[2]) + Math.abs(after[1] - before[1]);
        assertTrue(fast > slow * 1.5, "after scrolling " + fast + " vs " + slow);
        assertEquals(start[6], after[6], 1e-9);

        Game.run("key V", "wait 12");
        assertEquals(0.0, distanceFromEye(camera()), 1e-3);
    }

    @Test
    @Order(4)
    void fovAndSpeedKeysChangeTheSavedConfigWithinBounds() throws Exception {
        Game.run("key V", "wait 3");
        // Each press lowers freecamFov, and two take the saved 80 down to 70, which the file then
        // holds.
        Game.run("key LEFT_BRACKET", "key LEFT_BRACKET");
        Game.run("key V", "wait 12");
        String saved = Files.readString(dir.resolve("config/pyes_freelook.json"));
        assertTrue(saved.contains("\"freecamFov\": 70"), saved);
        // Outside any mode the FOV keys do nothing.
        Game.run("key RIGHT_BRACKET");
        assertTrue(Files.readString(dir.resolve("config/pyes_freelook.json")).contains("\"freecamFov\": 70"));

        // Six presses move the animation speed from the saved 150 to 200, shown as a percentage in
        // the frame and written to the config.
        Game.run("key PERIOD", "key PERIOD", "key PERIOD", "key PERIOD", "key PERIOD", "key PERIOD", "wait 1");
        assertTrue(Game.run("frame").contains("\"PYES Freelook Speed: 200%\""));
        assertTrue(Files.readString(dir.resolve("config/pyes_freelook.json")).contains("\"freelookAnimationSpeed\": 200"));
    }
}
