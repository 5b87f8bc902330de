// Stand-in for Minecraft's ModelPart (a part of an entity model and its angles) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_630 {
    private final String name;
    public float field_3654;
    public float field_3675;
    public float field_3674;

    public class_630(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public void reset() {
        field_3654 = 0;
        field_3675 = 0;
        field_3674 = 0;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s=%.2f,%.2f,%.2f", name, field_3654, field_3675, field_3674);
    }
}
