// Stand-in for Minecraft's BipedEntityRenderState (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_10034 extends class_10017 {
    /** Head, chest, legs and feet equipment. */
    public class_1799 field_55309 = class_1799.field_8037;
    public class_1799 field_53418 = class_1799.field_8037;
    public class_1799 field_53419 = class_1799.field_8037;
    public class_1799 field_53420 = class_1799.field_8037;
    public class_572.class_573 field_55304 = class_572.class_573.field_3410;
    public class_572.class_573 field_55306 = class_572.class_573.field_3410;
    public class_1306 field_55303 = class_1306.field_6183;
    public class_1306 field_53408 = class_1306.field_6183;
    public class_1268 field_53409 = class_1268.field_5808;
    public final class_10444 field_55305 = new class_10444();
    public final class_10444 field_55307 = new class_10444();
    public float field_53446;
    public float field_53447;
    public float field_53448;
    public boolean field_53410;
    public boolean field_53411;
    public boolean field_53412;
    public boolean field_53413;
    public boolean field_53414;
    public float field_53328;
    public int field_61820;
}
