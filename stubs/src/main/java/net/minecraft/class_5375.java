// Stand-in for Minecraft's PackScreen (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.nio.file.Path;
import java.util.function.Consumer;

public class class_5375 extends class_437 {
    private final class_3283 packs;
    private final Consumer<class_3283> applier;

    public class_5375(class_3283 packs, Consumer<class_3283> applier, Path folder, class_2561 title) {
        super(title);
        this.packs = packs;
        this.applier = applier;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    /** Closing applies the chosen packs. */
    @Override
    public void method_25419() {
        applier.accept(packs);
    }
}
