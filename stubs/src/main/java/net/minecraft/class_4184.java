// Stand-in for Minecraft's Camera (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private boolean field_18719;
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();
    private class_1297 focusedEntity;

    /** Places the camera at the focused entity's interpolated eye, looking where it looks. */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickProgress) {
        this.focusedEntity = focusedEntity;
        this.field_18719 = thirdPerson;
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        method_19322(new class_243(
                class_3532.method_16436(tickProgress, focusedEntity.field_6038, focusedEntity.method_23317()),
                class_3532.method_16436(tickProgress, focusedEntity.field_5971, focusedEntity.method_23318()) + focusedEntity.method_5751(),
                class_3532.method_16436(tickProgress, focusedEntity.field_5989, focusedEntity.method_23321())));
    }

    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0f);
    }

    /** Turns the camera's -Z (forward) into the look direction. */
    public Quaternionf method_23767() {
        return rotation;
    }

    public class_243 method_71156() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    public boolean method_19333() {
        return field_18719;
    }
}
