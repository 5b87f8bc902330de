// Stand-in for Minecraft's LivingEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world) {
        super(world);
    }

    /** Movement for this tick. */
    public void method_6007() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6007();
    }
}
