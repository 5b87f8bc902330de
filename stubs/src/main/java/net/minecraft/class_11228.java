// Stand-in for Minecraft's GuiRenderer: consumes the recorded GUI state, paints none of it (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.systems.RenderPass;

public class class_11228 {
    private final class_11246 state;
    private int rendered;

    public class_11228(class_11246 state) {
        this.state = state;
    }

    /**
     * Renders (here: takes and clears) the recorded GUI state into the client's current framebuffer,
     * one pass per scissor area the GUI used.
     */
    public void method_70890(GpuBufferSlice fog) {
        rendered = state.recorded();
        class_276 target = class_310.method_1551().method_1522();
        for (int[] area : state.scissors()) method_70884(new RenderPass(target.field_1482, target.field_1481), area);
        state.method_70926();
    }

    /** A scissor area in window pixels, y from the bottom as GL counts it. */
    private void method_70884(RenderPass pass, int[] area) {
        class_1041 window = class_310.method_1551().method_22683();
        int scale = window.method_4495();
        pass.enableScissor(area[0] * scale, window.method_4506() - area[3] * scale, (area[2] - area[0]) * scale, (area[3] - area[1]) * scale);
    }

    public int rendered() {
        return rendered;
    }
}
