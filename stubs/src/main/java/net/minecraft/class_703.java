// Stand-in for Minecraft's Particle (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_703 {
    private double x;
    private double y;
    private double z;
    private int age = 20;

    public class_703(class_638 world, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** One tick of a 20-tick life: false once it is over. */
    boolean tick() {
        return --age > 0;
    }
}
