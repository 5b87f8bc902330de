// Stand-in for Minecraft's TntEntity (primed TNT) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse;

    public class_1541(class_1937 world, double x, double y, double z, int fuse) {
        super(world);
        method_5814(x, y, z);
        this.fuse = fuse;
    }

    @Override
    public float method_17682() {
        return 0.98f;
    }

    public int method_6969() {
        return fuse;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (fuse > 0 && --fuse == 0) method_31472();
    }
}
