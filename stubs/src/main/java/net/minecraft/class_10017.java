// Stand-in for Minecraft's EntityRenderState (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_10017 {
    public double x;
    public double y;
    public double z;
    /** The label over the entity, or null for none. */
    public class_2561 field_53337;
    /** Where the label sits, relative to the entity. */
    public class_243 field_53338;
    public String kind;
    /** A text display's text. */
    public class_2561 text;
}
