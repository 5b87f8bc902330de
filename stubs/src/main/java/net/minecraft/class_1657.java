// Stand-in for Minecraft's PlayerEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected class_1657(class_1937 world) {
        super(world);
    }

    /** A chat line, or the action bar when overlay is true. */
    public abstract void method_7353(class_2561 message, boolean overlay);
}
