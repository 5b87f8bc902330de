// Stand-in for Minecraft's ShulkerBoxBlock (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_2480 extends class_2248 {
    private final class_1767 color;

    public class_2480(String id, class_1767 color) {
        super(id);
        this.color = color;
    }

    /** The dye colour, or null for the plain box. */
    public class_1767 method_10528() {
        return color;
    }
}
