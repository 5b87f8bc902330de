// Stand-in for Minecraft's InventoryScreen (the survival inventory) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_490 extends class_465 {
    public class_490(class_1657 player) {
        super(class_2561.method_43470("Inventory"));
    }
}
