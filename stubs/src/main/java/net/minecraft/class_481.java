// Stand-in for Minecraft's CreativeInventoryScreen (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_481 extends class_465 {
    public class_481(class_746 player) {
        super(class_2561.method_43470("Creative Inventory"));
    }
}
