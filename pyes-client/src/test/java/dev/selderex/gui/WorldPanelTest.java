/*
 * Boots once with a config that enables PYES Keys (a /home entry on key 74) and TNT Timer and
 * disables PYES Freelook, then enters a world. The ordered tests switch the dashboard into a world
 * panel with F8, then aim, click, scroll, resize, move and end it. panel() parses the hologram
 * uniforms of one frame into a Panel, at() maps a GUI point onto the panel's plane, and aim()
 * turns the player toward that point. Each test relies on where the one before left the player and
 * the panel. The test without @Order runs after them and calls WorldPanelMath directly.
 */
package dev.selderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import dev.selderex.testing.Config;
import dev.selderex.testing.Game;

/**
 * The dashboard as a panel in the world. Where the panel is comes from the hologram program's
 * uniforms in the frame (corners relative to the eye, the crop of the GUI it shows).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldPanelTest {
    private static Path dir;

    @BeforeAll
    static void boot() throws Exception {
        dir = Game.freshDir("world-panel");
        // 74 is GLFW's code for J, the key that later fires the /home shortcut.
        Files.writeString(dir.resolve("config/pyes-client.json"), """
                {"modules":{"PYES Keys":{"enabled":true,"entries":[{"command":"/home","shortcut":"h","keyCode":74}]},
                "PYES Freelook":{"enabled":false},"TNT Timer":{"enabled":true}}}""");
        Game.boot(dir);
        Game.run("world", "wait 2");
    }

    /** The drawn panel's left-top, left-bottom and right-top corners (eye-relative) and the GUI area it shows (x y w h). */
    private record Panel(double[] leftTop, double[] leftBottom, double[] rightTop, double[] area) {
        double width() {
            // The distance in 3D from the left-top corner to the right-top corner.
            return Math.hypot(Math.hypot(rightTop[0] - leftTop[0], rightTop[1] - leftTop[1]), rightTop[2] - leftTop[2]);
        }

        double[] centre() {
            return at(area[0] + area[2] / 2, area[1] + area[3] / 2);
        }

        /** The point of the panel that shows GUI point (x, y). */
        double[] at(double x, double y) {
            // u and v are the point's fractions across the shown area: with area 0,0,640,360,
            // point 320,180 gives u = v = 0.5.
            double u = (x - area[0]) / area[2], v = (y - area[1]) / area[3];
            double[] p = new double[3];
            // Moves from the left-top corner along both edges, which treats the panel as a
            // parallelogram.
            for (int i = 0; i < 3; i++) p[i] = leftTop[i] + u * (rightTop[i] - leftTop[i]) + v * (leftBottom[i] - leftTop[i]);
            return p;
        }
    }

    private static Panel panel() {
        String frame = Game.run("frame");
        Matcher m = Pattern.compile("uCrop=(\\S+) uCorner0=(\\S+) uCorner1=(\\S+) uCorner2=(\\S+)").matcher(frame);
        // The program outlives the panel: only a frame that drew has a panel.
        if (!frame.contains("gl primitives") || !m.find()) return null;
        // The crop is a list of fractions of the 640x360 GUI; its y counts from the bottom, so the
        // top edge in GUI pixels is 360 × (1 − y − h). For example, crop 0.25,0.5,0.5,0.25 gives
        // area 160,90,320,90.
        double[] crop = numbers(m.group(1));
        return new Panel(numbers(m.group(2)), numbers(m.group(3)), numbers(m.group(4)),
                new double[] {crop[0] * 640, 360 * (1 - crop[1] - crop[3]), crop[2] * 640, crop[3] * 360});
    }

    private static double[] numbers(String list) {
        return Arrays.stream(list.split(",")).mapToDouble(Double::parseDouble).toArray();
    }

    /** Turns the player (the eye stays put) to look at the panel's GUI point (x, y). */
    private static void aim(double x, double y) {
        // panel() is null when the frame drew no panel, so call this only while one is drawn.
        double[] p = panel().at(x, y);
        // Yaw is −atan2(x, z) and pitch is −atan2(y, horizontal distance), in degrees. A point at
        // 0,0,1 gives "look 0 0", and a point at −1,0,1 gives yaw 45.
        Game.run(String.format(Locale.ROOT, "look %.3f %.3f", Math.toDegrees(-Math.atan2(p[0], p[2])),
                Math.toDegrees(-Math.atan2(p[1], Math.hypot(p[0], p[2])))), "wait 2");
    }

    private static int[] textAt(String text) {
        int[] at = Game.textAt(text);
        // A missing text gives −1,−1, so assertions compare numbers instead of failing on null.
        return at == null ? new int[] {-1, -1} : at;
    }

    @Test
    @Order(1)
    void f8PutsTheDashboardInTheWorldWhereThePlayerStillMoves() throws Exception {
        Game.run("key F8", "wait 2");
        assertTrue(Config.read(dir).get("worldGui").getAsBoolean());
        // With the world GUI on, Right Shift opens the panel and leaves no screen open.
        Game.run("key RIGHT_SHIFT", "wait 5");
        assertTrue(Game.run("screen").contains("screen none"));
        String frame = Game.run("frame");
        assertTrue(frame.contains("gl primitives 2\n") && frame.contains("\"PYES Player\""), frame);
        assertTrue(Game.log().contains("uniforms uMVP uCrop uCorner0 uCorner1 uCorner2 uCorner3 uTexture"));
        assertTrue(Game.log().contains("[GL] each frame now draws 2 primitives"));
        // The panel starts 4.8 wide.
        assertEquals(4.8, panel().width(), 0.01);

        Game.run("key W down", "wait 10", "key W up");
        assertFalse(Game.run("player").contains("pos 0.500 64.000 0.500"), "walking works beside the panel");
        // Puts the player back so the aims in the next test start from the same eye.
        Game.run("pos 0.5 64 0.5", "look 0 0", "wait 5");
    }

    @Test
    @Order(2)
    void aimClickScrollResizeAndReplace() throws Exception {
        // The PYES Player card's switch.
        aim(265, 150);
        Game.run("click", "wait 3");
        assertTrue(Game.run("frame").contains("\"OFF\""));
        assertFalse(Config.module(dir, "PYES Player").get("enabled").getAsBoolean());
        Game.run("click", "wait 3");

        // Three notches move the card list 72 px, 24 px per notch.
        int before = textAt("FPS Display")[1];
        Game.run("scroll -3", "wait 3");
        assertEquals(before - 72, textAt("FPS Display")[1]);

        // One notch scales the width by e^0.08, so 30 notches would give about 4.8 × e^2.4 ≈ 52.9.
        // The 9.6 asserted next is therefore the upper clamp. The 20-tick waits let the smoothed
        // width settle.
        Game.run("key LEFT_CONTROL down", "scroll 30", "key LEFT_CONTROL up", "wait 20");
        assertEquals(9.6, panel().width(), 0.01);
        Game.run("key LEFT_CONTROL down", "scroll -40", "key LEFT_CONTROL up", "wait 20");
        assertEquals(2.4, panel().width(), 0.01);

        // R mounts the panel on the wall aimed at, 1/16 off its face.
        Game.run("block -4 64 6 4 68 6 stone", "look 0 0", "key R", "wait 20");
        // The eye is at z 0.5 and the wall's face at z 6, 5.5 ahead; the panel sits 0.0625 in
        // front of it.
        assertEquals(5.5 - 0.0625, panel().leftTop()[2], 0.01);
        assertEquals(5.5 - 0.0625, panel().rightTop()[2], 0.01);
        Game.run("block -4 64 6 4 68 6 air");

        // Aimed at the top of a step, it stands on it, its lower edge 1/16 above.
        Game.run("block -3 64 2 3 64 4 stone", "look 0 14", "key R", "wait 20");
        // The eye is 1.62 above the feet at 64, so 65.62 plus the panel's eye-relative lower edge
        // gives its height in the world: the step's top at 65 plus 0.0625.
        assertEquals(65.0625, 65.62 + panel().leftBottom()[1], 0.01);
        Game.run("block -3 64 2 3 64 4 air");

        // Holding Shift stands it on the ground ahead, facing the player.
        Game.run("key LEFT_SHIFT down", "look -90 0", "wait 10", "key LEFT_SHIFT up", "wait 10");
        double[] centre = panel().centre();
        assertEquals(2.6, centre[0], 0.05);
        assertEquals(0, centre[2], 0.05);

        // Alt+drag carries it with the aim.
        aim(320, 180);
        Game.run("key LEFT_ALT down", "mouse left down", "wait 2", "look -45 0", "wait 20", "mouse left up", "key LEFT_ALT up", "wait 5");
        centre = panel().centre();
        assertEquals(-45, Math.toDegrees(-Math.atan2(centre[0], centre[2])), 2);

        // A double click that misses the panel brings it to the aim, 2.8 ahead.
        Game.run("look 180 0", "wait 2", "click left 2", "wait 20");
        centre = panel().centre();
        assertEquals(-2.8, centre[2], 0.05);
        // Closes the panel and opens it again.
        Game.run("look 0 0", "key RIGHT_SHIFT", "wait 2", "key RIGHT_SHIFT", "wait 5");
    }

    @Test
    @Order(3)
    void typingInTheSearchOwnsTheKeys() {
        // The dashboard's search field.
        aim(380, 50);
        Game.run("click", "wait 3", "type jaw", "key W down", "wait 10", "key W up", "key J", "wait 3");
        // A held key repeats once the X server's repeat delay has passed, as a hand's does.
        assertTrue(Pattern.compile("\"jaww+j_\"").matcher(Game.run("frame")).find(), "W and J went to the field");
        assertTrue(Game.run("player").contains("pos 0.500 64.000 0.500"), "no walking while typing");
        assertFalse(Game.log().contains("command sent: /home"), "no PYES Keys shortcut while typing");
        // Enter lets go of the field, so the next J reaches the PYES Keys shortcut.
        Game.run("key ENTER", "wait 2", "key J", "wait 3");
        assertTrue(Game.log().contains("command sent: /home"), "the field let go of the keys");
    }

    @Test
    @Order(4)
    void theSessionEndsOnRightShiftAnotherScreenOrAFailureAndF8SwitchesTo2d() {
        Game.run("key RIGHT_SHIFT", "wait 3");
        assertNull(panel());
        // F8 while the panel is open moves the dashboard back to a normal screen; the next F8 puts
        // it back in the world.
        Game.run("key RIGHT_SHIFT", "wait 3", "key F8", "wait 3");
        assertTrue(Game.run("screen").contains("SeldeRexScreen"), "F8 brings the dashboard back to 2D");
        Game.run("key F8", "wait 3");
        assertTrue(Game.run("screen").contains("screen none") && panel() != null);
        Game.run("world Elsewhere", "wait 3");
        assertNull(panel(), "leaving the world ends it");
        Game.run("key RIGHT_SHIFT", "wait 3", "key E", "wait 3");
        assertTrue(Game.run("screen").contains("class_490") && panel() == null, "another screen ends it");
        // "device lost" makes the panel fail; the session must fall back to the 2D screen and log
        // it.
        Game.run("key ESCAPE", "wait 2", "key RIGHT_SHIFT", "wait 3", "device lost", "wait 3");
        assertTrue(Game.run("screen").contains("SeldeRexScreen") && panel() == null, "a failure drops back to 2D");
        assertTrue(Game.log().contains("PYES world GUI failed; returning to normal menu"));
    }

    @Test
    @Order(5)
    void tntLabelsSitWhereTheirWorldPointProjects() {
        Game.closeScreens();
        // Primed TNT with a fuse of 200 ticks, 10 blocks straight ahead of the eye.
        Game.run("pos 0.5 64 0.5", "look 0 0", "spawn tnt 0.5 64 10.5 200", "wait 3");
        int straight = labelCentre();
        Game.run("look 20 0", "wait 3");
        int turned = labelCentre();
        // 70° FOV, 16:9; turned 20° right: x = 320 (1 - tan 20° / tan 35° / (16 / 9)).
        assertEquals(320, straight, 2);
        // The formula gives 320 × (1 − 0.364 / 0.700 / 1.778) ≈ 226.
        assertEquals(320 * (1 - Math.tan(Math.toRadians(20)) / Math.tan(Math.toRadians(35)) / (16 / 9.0)), turned, 3);
        Game.run("look 180 0", "wait 3");
        // #FFFFA14A is the fuse label's colour; it is not drawn when the TNT is behind the eye.
        assertFalse(Game.run("frame").contains("#FFFFA14A"), "nothing behind the eye");
    }

    /** The fuse label's centre x, read from one frame: the label counts down from frame to frame. */
    private static int labelCentre() {
        // Matches a fuse label such as "9.5s" and captures its left x.
        Matcher m = Pattern.compile("text (-?\\d+) -?\\d+ #FF\\w{6} \"(\\d+\\.\\ds)\"").matcher(Game.run("frame"));
        // Centre = left x + half of 6 px per character: "9.5s" has four characters, so x + 12.
        // Returns −1 when no label was drawn.
        return m.find() ? Integer.parseInt(m.group(1)) + m.group(2).length() * 6 / 2 : -1;
    }

    @Test
    void placementMathIntersectsAndClampsWidths() {
        assertEquals(WorldPanelMath.MAX_WIDTH, WorldPanelMath.scrollWidth(9, 5));
        assertEquals(WorldPanelMath.MIN_WIDTH, WorldPanelMath.scrollWidth(3, -50));
        // A NaN scroll leaves the width unchanged.
        assertEquals(4.8, WorldPanelMath.scrollWidth(4.8, Double.NaN));
        assertEquals(4.8 * Math.exp(0.08), WorldPanelMath.scrollWidth(4.8, 1), 1e-9);
        // Any time step over 0.1 s gives the same result as 0.1 s, and a negative step leaves the
        // width where it was.
        assertEquals(WorldPanelMath.smoothWidth(2, 4, 0.1), WorldPanelMath.smoothWidth(2, 4, 5), "a stall closes no more than 0.1 s");
        assertEquals(2, WorldPanelMath.smoothWidth(2, 4, -1));

        WorldPanelMath.Hit hit = WorldPanelMath.intersect(-3, -1, 1.2, 0, -0.5, 0, 4.8, 3);
        // u and v are fractions of the 4.8 x 3 panel: 0.25 × 4.8 = 1.2 and 1/3 × 3 = 1.0.
        assertEquals(0.25, hit.u(), 1e-9);
        assertEquals(1 / 3.0, hit.v(), 1e-9);
        assertEquals(3, hit.distance(), 1e-9);
        assertNull(WorldPanelMath.intersect(-3, 1, 0, 0, 0, 0, 4.8, 3), "facing away");
        assertNull(WorldPanelMath.intersect(-3, 0, 0, 0, 0, 0, 4.8, 3), "parallel");
        // A hit 40 away lies beyond the 35 range.
        assertNull(WorldPanelMath.intersect(-40, -1, 0, 0, 0, 0, 4.8, 3), "35 or more away");
        assertNull(WorldPanelMath.intersect(-0.01, -1, 0, 0, 0, 0, 4.8, 3), "at the eye");
        assertNull(WorldPanelMath.intersect(-3, -1, -2.5, 0, 0, 0, 4.8, 3), "beside the panel");
    }
}
