// Stand-in for Minecraft's MultiplayerWarningScreen (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_4749 extends class_437 {
    private final class_437 parent;

    public class_4749(class_437 parent) {
        super(class_2561.method_43470("Multiplayer Warning"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Proceed"), b -> {
            // Every Proceed sets the skip flag, where the game's screen sets it only when its
            // "don't show again" box is ticked.
            field_22787.field_1690.field_21840 = true;
            field_22787.method_1507(new class_500(parent));
        }).method_46434(field_22789 / 2 - 155, field_22790 - 40, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(field_22789 / 2 + 5, field_22790 - 40, 150, 20).method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
