// Stand-in for Minecraft's WorldListWidget (the saves in the world picker) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class class_528 extends class_339 {
    private final class_526 screen;
    private final List<class_4272> entries = new ArrayList<>();
    private class_4272 selected;

    public class_528(class_526 screen, class_310 client, int width, int height, int top, String search) {
        super(0, top, width, height, class_2561.method_43473());
        this.screen = screen;
        Path saves = client.runDirectory.resolve("saves");
        try (Stream<Path> worlds = Files.isDirectory(saves) ? Files.list(saves) : Stream.empty()) {
            // Saves are ordered by folder name, where the game lists the most recently played
            // first.
            for (Path world : worlds.filter(p -> Files.isRegularFile(p.resolve("level.dat"))).sorted().toList()) {
                // The folder name is both shown and searched, where the game shows the world's own
                // name and details from its save.
                String name = world.getFileName().toString();
                if (name.toLowerCase(java.util.Locale.ROOT).contains(search.toLowerCase(java.util.Locale.ROOT))) entries.add(new class_4272(name, client));
            }
        } catch (IOException ignored) {
        }
    }

    public List<class_4272> entries() {
        return entries;
    }

    public class_4272 selected() {
        return selected;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (int i = 0; i < entries.size(); i++) {
            int y = method_46427() + 4 + i * 36;
            if (click.comp_4799() >= y && click.comp_4799() < y + 32 && method_25405(click.comp_4798(), click.comp_4799())) {
                selected = entries.get(i);
                if (doubled) screen.play(selected.name);
                return true;
            }
        }
        return false;
    }

    /**
     * Rows are drawn from the top with no scrolling, unlike the game's scrollable list.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            class_7842 text = entries.get(i).text;
            text.method_46421(field_22758 / 2 - 100);
            text.method_46419(method_46427() + 4 + i * 36);
            if (entries.get(i) == selected) context.method_25294(field_22758 / 2 - 110, method_46427() + 2 + i * 36, field_22758 / 2 + 110, method_46427() + 34 + i * 36, 0x80FFFFFF);
            text.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** One save: its name as a text widget. */
    public final class class_4272 {
        private final String name;
        private final class_7842 text;

        class_4272(String name, class_310 client) {
            this.name = name;
            this.text = new class_7842(class_2561.method_43470(name), client.field_1772);
        }

        public String name() {
            return name;
        }

        public class_7842 text() {
            return text;
        }
    }
}
