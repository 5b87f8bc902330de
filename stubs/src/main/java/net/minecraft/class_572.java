// Stand-in for Minecraft's BipedEntityModel (head, body, arms and legs) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_572 {
    protected final class_630 root;
    public final class_630 field_3398 = new class_630("head");
    public final class_630 field_3391 = new class_630("body");
    public final class_630 field_3401 = new class_630("right_arm");
    public final class_630 field_27433 = new class_630("left_arm");
    public final class_630 field_3392 = new class_630("right_leg");
    public final class_630 field_3397 = new class_630("left_leg");

    public class_572(class_630 root) {
        this.root = root;
    }

    /** Poses the parts for this state: the head follows the look, the arms their poses. */
    public void method_17087(class_10034 state) {
        for (class_630 part : parts()) part.reset();
        field_3398.field_3675 = (float) Math.toRadians(state.field_53447);
        field_3398.field_3654 = (float) Math.toRadians(state.field_53448);
        if (state.field_55304 == class_573.field_3409) field_3401.field_3654 = -0.31f;
        if (state.field_55306 == class_573.field_3409) field_27433.field_3654 = -0.31f;
    }

    public class_630[] parts() {
        return new class_630[] {field_3391, field_3398, field_3401, field_27433, field_3392, field_3397};
    }

    /** How an arm is held. */
    public enum class_573 {
        field_3410, // empty
        field_3409  // holding an item
    }
}
