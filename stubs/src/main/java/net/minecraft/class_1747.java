// Stand-in for Minecraft's BlockItem (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        super(block.id(), 0, 64);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }
}
