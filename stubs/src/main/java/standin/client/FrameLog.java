// Part of the stand-in host (not Minecraft's code): what DrawContext recorded, frame by frame.
package standin.client;

import java.util.ArrayList;
import java.util.List;

public final class FrameLog {
    private static List<String> texts = new ArrayList<>();
    private static List<String> others = new ArrayList<>();
    private static volatile List<String> last = List.of();

    private FrameLog() {
    }

    public static void text(String line) {
        texts.add(line);
    }

    public static void draw(String line) {
        others.add(line);
    }

    /** Ends the frame: its records become the last frame, text first. */
    public static void endFrame() {
        List<String> all = new ArrayList<>(texts);
        all.addAll(others);
        last = List.copyOf(all);
        texts = new ArrayList<>();
        others = new ArrayList<>();
    }

    public static List<String> lastFrame() {
        return last;
    }
}
