// Part of the stand-in host (not Minecraft's code): how often the game's hookable calls actually
// ran. A call that a mod's injector cancels never reaches the stand-in's body, so it is not counted.
package standin.client;

import java.util.Map;
import java.util.TreeMap;

public final class Counts {
    /** Per name: the total, this frame's count, and the most in one frame. */
    private static final Map<String, int[]> COUNTS = new TreeMap<>();

    private Counts() {
    }

    public static void ran(String name) {
        int[] count = COUNTS.computeIfAbsent(name, k -> new int[3]);
        count[0]++;
        count[1]++;
        count[2] = Math.max(count[2], count[1]);
    }

    public static void endFrame() {
        COUNTS.values().forEach(count -> count[1] = 0);
    }

    /** "NAME=TOTAL/MOST_IN_ONE_FRAME ..." since the last report; then counting starts again. */
    public static String report() {
        StringBuilder out = new StringBuilder("counts");
        COUNTS.forEach((name, count) -> out.append(' ').append(name).append('=').append(count[0]).append('/').append(count[2]));
        COUNTS.clear();
        return out.toString();
    }
}
