// Stand-in for Minecraft's Vec2f (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_241 {
    public static final class_241 field_1340 = new class_241(0f, 0f);

    public final float field_1343;
    public final float field_1342;

    public class_241(float x, float y) {
        this.field_1343 = x;
        this.field_1342 = y;
    }
}
