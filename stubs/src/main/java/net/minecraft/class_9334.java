// Stand-in for Minecraft's DataComponentTypes (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9288> field_49622 = new class_9331<>("container");

    private class_9334() {
    }
}
