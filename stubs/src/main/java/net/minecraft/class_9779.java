// Stand-in for Minecraft's RenderTickCounter (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_9779 {
    private float tickProgress;
    private float deltaTicks;

    /** Advances by the elapsed milliseconds; returns how many whole ticks are due (50 ms each). */
    public int advance(long elapsedMillis) {
        deltaTicks = elapsedMillis / 50.0f;
        float total = tickProgress + deltaTicks;
        int ticks = (int) total;
        tickProgress = total - ticks;
        return ticks;
    }

    /** Progress into the next tick, 0 to 1. */
    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }

    /** Ticks elapsed since the last frame. */
    public float method_60636() {
        return deltaTicks;
    }
}
