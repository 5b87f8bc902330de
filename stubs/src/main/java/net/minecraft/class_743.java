// Stand-in for Minecraft's KeyboardInput (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

/**
 * Maps held keys to a movement vector no longer than 1, so forward plus left gives (0.71, 0.71).
 */
public class class_743 extends class_744 {
    private final class_315 options;

    public class_743(class_315 options) {
        this.options = options;
    }

    @Override
    public void method_225() {
        field_54155 = new class_10185(options.field_1894.method_1434(), options.field_1881.method_1434(),
                options.field_1913.method_1434(), options.field_1849.method_1434(), options.field_1903.method_1434(),
                options.field_1832.method_1434(), options.field_1867.method_1434());
        float forward = (field_54155.forward() ? 1 : 0) - (field_54155.backward() ? 1 : 0);
        float sideways = (field_54155.left() ? 1 : 0) - (field_54155.right() ? 1 : 0);
        float length = (float) Math.sqrt(forward * forward + sideways * sideways);
        field_55868 = length > 1 ? new class_241(sideways / length, forward / length) : new class_241(sideways, forward);
    }
}
