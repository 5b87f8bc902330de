// Stand-in for Minecraft's GameMenuScreen (the pause menu) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470("Game Menu"));
        this.showMenu = showMenu;
    }

    /** Whether this is the full pause menu (not the bare one). */
    public boolean method_53558() {
        return showMenu;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), b -> field_22787.method_1507(null))
                .method_46434(field_22789 / 2 - 102, field_22790 / 4 + 8, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save and Quit to Title"), b -> field_22787.method_73360(class_638.field_61021))
                .method_46434(field_22789 / 2 - 102, field_22790 / 4 + 104, 204, 20).method_46431());
    }
}
