// Stand-in for Minecraft's Entity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.UUID;

import standin.client.Counts;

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
    private final UUID uuid = UUID.randomUUID();
    private boolean removed;
    private boolean invisible;
    private boolean sprinting;
    private boolean sneaking;
    private class_243 velocity = class_243.field_1353;
    private class_2561 customName;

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

    /** Position between last tick's and this one's. */
    public class_243 method_30950(float tickProgress) {
        return new class_243(class_3532.method_16436(tickProgress, field_6038, x), class_3532.method_16436(tickProgress, field_5971, y),
                class_3532.method_16436(tickProgress, field_5989, z));
    }

    public float method_17682() {
        return 1.8f;
    }

    public double method_5649(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5765() {
        return false;
    }

    public boolean method_5681() {
        return false;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    /** The kind of entity, as a name. */
    public class_2561 method_5477() {
        return class_2561.method_43470(getClass().getSimpleName());
    }

    /** The custom name if there is one, else the entity's name. */
    public class_2561 method_5476() {
        class_2561 custom = method_5797();
        return custom != null ? custom : method_5477();
    }

    public String method_5820() {
        return uuid.toString();
    }

    /** Where labels and such attach to the entity. */
    public Attachments method_56072() {
        return new Attachments();
    }

    /** The yaw between last tick's and this one's (the stand-in turns at once). */
    public float method_61415(float tickProgress) {
        return yaw;
    }

    /** An entity's attachment points: the name tag sits just over its head. */
    public final class Attachments {
        public class_243 method_55675(class_9064 type, int index, float yaw) {
            return type == class_9064.field_47745 && index == 0 ? new class_243(0, method_17682() + 0.5, 0) : null;
        }
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    /** Position as a vector. */
    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_24828() {
        return true;
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /** Removed from the world. */
    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2350 method_5735() {
        return class_2350.fromYaw(yaw);
    }

    /** The unit look vector for this yaw and pitch (yaw 0 looks along +z, positive pitch down). */
    public class_243 method_5828(float tickProgress) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRad);
        return new class_243(-Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public class_243 method_5836(float tickProgress) {
        return new class_243(x, method_23320(), z);
    }

    /** The block the look ray meets within maxDistance, or a miss at its end. */
    public class_239 method_5745(double maxDistance, float tickProgress, boolean includeFluids) {
        class_243 start = method_5836(tickProgress);
        class_243 end = start.method_1019(method_5828(tickProgress).method_1021(maxDistance));
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, this));
    }

    /** The box the entity takes up (0.6 wide, 1.8 tall). */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** Start of a tick: remembers where the entity was, then the base tick. */
    public void method_5773() {
        Counts.ran("entity.tick");
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        method_5670();
    }

    public void method_5670() {
        Counts.ran("entity.baseTick");
    }
}
