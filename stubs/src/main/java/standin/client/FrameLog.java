// Part of the stand-in host (not Minecraft's code): what DrawContext recorded, frame by frame.
package standin.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_5251;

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

    /** Text as its pieces, each quoted with its colour: "Alex"#FF5555" [Team]"#AAAAAA. */
    public static String styled(class_2561 text) {
        StringBuilder out = new StringBuilder();
        styled(text, null, out);
        return out.toString();
    }

    private static void styled(class_2561 text, class_5251 inherited, StringBuilder out) {
        class_5251 color = text.method_10866().method_10973() != null ? text.method_10866().method_10973() : inherited;
        if (!text.content().isEmpty()) {
            out.append('"').append(text.content()).append('"');
            if (color != null) out.append(String.format(java.util.Locale.ROOT, "#%06X", color.method_27716()));
        }
        for (class_2561 sibling : text.method_10855()) styled(sibling, color, out);
    }

    public static List<String> lastFrame() {
        return last;
    }
}
