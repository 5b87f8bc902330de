package dev.selderex.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;

/** The always-on optimizations, read from the stand-in's counts of the calls that actually ran. */
class OptimizationTest {
    @BeforeAll
    static void boot() throws Exception {
        Game.boot(Game.freshDir("optimization"));
        Game.run("world", "wait 2");
    }

    /** Per counted call: {total, most in one frame} since the last "counts". */
    private static Map<String, int[]> counts() {
        Map<String, int[]> counts = new HashMap<>();
        for (String part : Game.run("counts").strip().split(" ")) {
            if (!part.contains("=")) continue;
            String[] value = part.substring(part.indexOf('=') + 1).split("/");
            counts.put(part.substring(0, part.indexOf('=')), new int[] {Integer.parseInt(value[0]), value.length > 1 ? Integer.parseInt(value[1]) : 0});
        }
        return counts;
    }

    @Test
    void farAndHiddenThingsAreSkippedCloudsAndWeatherNeverDrawnAndUpdatesThinnedAndCapped() {
        Game.run("pos 0.5 64 0.5", "block 10 64 10 chest", "block 100 64 0 chest",
                "spawn player Near 5 64 5", "spawn player Far 100 64 0", "spawn player Hidden 3 64 3", "entity invisible",
                "spawn tnt 4 64 4 100000", "spawn tnt 80 64 0 100000", "spawn tnt 6 64 6 100000", "entity removed",
                "wait 2", "counts", "wait 40");
        Map<String, int[]> c = counts();
        int frames = c.get("game.render")[0], ticks = c.get("entity.tick")[0];
        assertEquals(frames, c.get("blockEntity.render")[0], "only the chest within 64 blocks");
        // Near, both TNT within 96 blocks and the removed one; not Far (over 96) nor Hidden.
        assertEquals(4 * frames, c.get("entity.render")[0]);
        // This player, Near, Far (players always tick), Hidden and the near TNT; not the TNT 80 away nor the removed one.
        assertEquals(0, ticks % 5);
        assertEquals(ticks, c.get("entity.baseTick")[0]);
        assertEquals(frames / 2.0, c.get("lightmap.update")[0], 1);
        assertTrue(!c.containsKey("clouds") && !c.containsKey("weather"));

        // A 301-block row touches 19 sections: scheduled at most 8 a frame and rebuilt at most every
        // other request at once; the rest wait, none is lost.
        Game.run("block 0 0 0 300 0 0 stone", "wait 20");
        c = counts();
        assertEquals(19, c.get("section.schedule")[0]);
        assertEquals(8, c.get("section.schedule")[1]);
        assertEquals(19, c.get("section.rebuild")[0]);
        assertTrue(c.get("section.rebuild")[1] < 8);

        assertTrue(Game.run("particles 500").contains("particles added 300 of 500"), "the cap holds");
        Game.run("wait 1");
        assertTrue(Game.run("particles 100").contains("particles added 100 of 100"), "and starts again each tick");
    }

    @Test
    void performanceOptimizerFollowsThePlayerEachTick() {
        String optimizer = "static dev.selderex.optimization.PerformanceOptimizer ";
        Game.run("pos 12.5 70 -3.25", "look 45 0", "food 7", "wait 2");
        assertTrue(Game.run(optimizer + "getX").endsWith("= 12.5\n"));
        assertTrue(Game.run(optimizer + "getY").endsWith("= 70.0\n"));
        assertTrue(Game.run(optimizer + "getZ").endsWith("= -3.25\n"));
        assertTrue(Game.run(optimizer + "getYaw").endsWith("= 45.0\n"));
        assertTrue(Game.run(optimizer + "getFoodLevel").endsWith("= 7\n"));
        assertTrue(Game.run(optimizer + "getFps").matches("(?s).*= [1-9]\\d*\n"));
    }
}
