// Stand-in for Minecraft's PlayerEntityRenderState (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_10055 extends class_10034 {
    /** The stacks in the main hand and the off hand. */
    public class_1799 field_63601 = class_1799.field_8037;
    public class_1799 field_63602 = class_1799.field_8037;
    public class_8685 field_53520;
    public boolean field_53532;
    public float field_53536;
    public float field_53537;
    public float field_53538;
    public float field_53449;
    public float field_53450;
    public float field_53451;
    public final class_10444 field_53467 = new class_10444();
    public final class_10444 field_55317 = new class_10444();
}
