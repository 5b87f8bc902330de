// Stand-in for Minecraft's HandledScreen (a screen over an inventory) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_465 extends class_437 {
    protected class_465(class_2561 title) {
        super(title);
    }
}
