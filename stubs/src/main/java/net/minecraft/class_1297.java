// Stand-in for Minecraft's Entity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_1297 {
    /** Position at the start of the current tick, for interpolation. */
    public double field_6038;
    public double field_5971;
    public double field_5989;

    protected double x;
    protected double y;
    protected double z;
    private float yaw;
    private float pitch;
    protected class_1937 world;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + method_5751();
    }

    public float method_5751() {
        return 1.62f;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** Turns by mouse movement: 0.15 degrees per unit, pitch kept within +-90. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        yaw += (float) cursorDeltaX * 0.15f;
        pitch = class_3532.method_15363(pitch + (float) cursorDeltaY * 0.15f, -90.0f, 90.0f);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Start of a tick: remembers where the entity was. */
    public void method_5773() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
    }
}
