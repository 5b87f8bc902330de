// Stand-in for Minecraft's GuiRenderer: consumes the recorded GUI state, paints none of it (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class class_11228 {
    private final class_11246 state;
    private int rendered;

    public class_11228(class_11246 state) {
        this.state = state;
    }

    /** Renders (here: takes and clears) the recorded GUI state into the current target. */
    public void method_70890(GpuBufferSlice fog) {
        rendered = state.recorded();
        state.method_70926();
    }

    public int rendered() {
        return rendered;
    }
}
