// Stand-in for Minecraft's SelectWorldScreen (the world picker) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.nio.file.Path;

public class class_526 extends class_437 {
    protected final class_437 field_3221;
    protected class_342 field_3220;
    private class_528 list;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
        this.field_3221 = parent;
    }

    @Override
    protected void method_25426() {
        String search = field_3220 == null ? "" : field_3220.method_1882();
        field_3220 = new class_342(field_22793, field_22789 / 2 - 100, 22, 200, 20, class_2561.method_43470("Search"));
        field_3220.method_1852(search);
        field_3220.method_1863(text -> method_41843());
        method_37063(field_3220);
        method_25395(field_3220);
        list = method_37063(new class_528(this, field_22787, field_22789, field_22790 - 112, 48, search));
        // The game's world picker also has Edit, Delete and Re-Create buttons, and it disables
        // Play until a world is selected; here Play stays enabled and does nothing with no
        // selection.
        int y = field_22790 - 52;
        method_37063(class_4185.method_46430(class_2561.method_43470("Play Selected World"), b -> {
            if (list.selected() != null) play(list.selected().name());
        }).method_46434(field_22789 / 2 - 154, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("selectWorld.create"), b -> create())
                .method_46434(field_22789 / 2 + 4, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(field_22789 / 2 + 82, y + 24, 72, 20).method_46431());
        method_48640();
    }

    /** Re-reads the list for the search text. */
    private void method_41843() {
        method_25423(field_22789, field_22790);
    }

    private Path saves() {
        return field_22787.runDirectory.resolve("saves");
    }

    void play(String name) {
        new class_7196(field_22787, class_32.method_26999(saves())).method_57784(name, () -> field_22787.method_1507(this));
    }

    /** A new survival world under the first free "New World" name. */
    private void create() {
        String name = "New World";
        for (int i = 1; java.nio.file.Files.exists(saves().resolve(name)); i++) name = "New World (" + i + ")";
        // Builds the world directly; the game's Create New World button opens its world-creation
        // screen first.
        new class_7196(field_22787, class_32.method_26999(saves())).method_41895(name,
                new class_1940(name, class_1934.field_9215, false, class_1267.field_5802, false, new class_1928(class_7712.field_40260.comp_1011()),
                        class_7712.field_40260), class_5285.method_45541(), class_5317::method_41598, this);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(field_3221);
    }
}
