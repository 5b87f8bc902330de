// Stand-in for Minecraft's GuiRenderState: what a frame's GUI recorded (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11246 {
    private int recorded;
    private final List<int[]> scissors = new ArrayList<>();

    void count() {
        recorded++;
    }

    /** Draws recorded since the last clear. */
    public int recorded() {
        return recorded;
    }

    /** A scissor area the GUI drew in (GUI coordinates: x1 y1 x2 y2). */
    void scissor(int[] area) {
        scissors.add(area);
    }

    public List<int[]> scissors() {
        return scissors;
    }

    public void method_70926() {
        recorded = 0;
        scissors.clear();
    }
}
