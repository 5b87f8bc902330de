// Stand-in for Minecraft's ItemRenderState (the item a model holds, ready to draw) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_10444 {
    private class_1799 stack = class_1799.field_8037;

    public void method_65605() {
        stack = class_1799.field_8037;
    }

    public void set(class_1799 stack) {
        this.stack = stack;
    }

    public class_1799 stack() {
        return stack;
    }
}
