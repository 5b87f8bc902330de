// Stand-in for Minecraft's PlayerEntityModel (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_591 extends class_572 {
    private final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        super(root);
        this.thinArms = thinArms;
    }

    public boolean thinArms() {
        return thinArms;
    }
}
