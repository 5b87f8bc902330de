// Stand-in for Minecraft's EntityModelLayers (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601("player");
    public static final class_5601 field_27581 = new class_5601("player_slim");

    private class_5602() {
    }
}
