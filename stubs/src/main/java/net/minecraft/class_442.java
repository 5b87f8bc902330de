// Stand-in for Minecraft's TitleScreen (the vanilla title screen) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    /**
     * Only these four buttons, with no logo, splash or panorama; the game's title screen also has
     * Realms, language and accessibility buttons.
     */
    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> field_22787.method_1507(new class_526(this)))
                .method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"),
                b -> field_22787.method_1507(field_22787.field_1690.field_21840 ? new class_500(this) : new class_4749(this)))
                .method_46434(x, y + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> field_22787.method_1507(new class_429(this, field_22787.field_1690)))
                .method_46434(x, y + 72, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> field_22787.method_1592())
                .method_46434(x + 102, y + 72, 98, 20).method_46431());
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
