// Stand-in for Minecraft's DataConfiguration (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_7712(String comp_1010, String comp_1011) {
    /** Only the vanilla data pack and features. */
    public static final class_7712 field_40260 = new class_7712("vanilla", "vanilla");
}
