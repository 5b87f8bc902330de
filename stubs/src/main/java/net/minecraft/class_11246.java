// Stand-in for Minecraft's GuiRenderState: what a frame's GUI recorded (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_11246 {
    private int recorded;

    void count() {
        recorded++;
    }

    /** Draws recorded since the last clear. */
    public int recorded() {
        return recorded;
    }

    public void method_70926() {
        recorded = 0;
    }
}
