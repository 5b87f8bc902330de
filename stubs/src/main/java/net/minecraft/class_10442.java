// Stand-in for Minecraft's ItemModelManager (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_10442 {
    /** Fills the render state with this stack as held in that context. */
    public void method_65598(class_10444 state, class_1799 stack, class_811 context, class_1937 world, class_1309 holder, int seed) {
        state.method_65605();
        state.set(stack);
    }
}
