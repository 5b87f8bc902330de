/*
 * Polls both mouse buttons at the end of every client tick, records a timestamp on each press edge
 * and discards timestamps older than one second. The remaining counts go into volatile fields. The
 * HUD render reads those fields and rebuilds its label only when a count changes.
 */
package dev.selderex.module.impl;

import dev.selderex.optimization.TextWidthCache;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CpsCounterModule extends dev.selderex.module.Module {

    /**
     * Sliding window length; a click counts for one second after it is seen.
     */
    private static final long WINDOW_MS = 1000L;

    /**
     * Millisecond timestamps, oldest first, so trimming only ever removes from the front.
     */
    private final Deque<Long> leftTimes  = new ArrayDeque<>();
    private final Deque<Long> rightTimes = new ArrayDeque<>();
    /**
     * Previous button states give edge detection: a held button counts once, and a press released
     * within a single tick is never seen.
     */
    private boolean prevLeft  = false;
    private boolean prevRight = false;
    /**
     * Written by the tick callback and read during HUD rendering.
     */
    private volatile int leftCps  = 0;
    private volatile int rightCps = 0;

    private int    cachedLeft  = -1;
    private int    cachedRight = -1;
    private String cachedLabel = "0 CPS";

    public CpsCounterModule() {
        super("CPS Counter", "Tracks clicks per second.", "HUD");
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // While the module is disabled nothing is recorded or trimmed, so the counts keep
            // their last values until the next enabled tick.
            if (!isEnabled() || mc.method_22683() == null) return;
            long now = System.currentTimeMillis(), cut = now - WINDOW_MS;
            long handle = mc.method_22683().method_4490();
            boolean curLeft  = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT)  == GLFW.GLFW_PRESS;
            boolean curRight = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
            if (curLeft  && !prevLeft)  leftTimes.addLast(now);
            if (curRight && !prevRight) rightTimes.addLast(now);
            prevLeft = curLeft; prevRight = curRight;
            while (!leftTimes.isEmpty()  && leftTimes.peekFirst()  < cut) leftTimes.pollFirst();
            while (!rightTimes.isEmpty() && rightTimes.peekFirst() < cut) rightTimes.pollFirst();
            // The trimming test is strict, so a timestamp exactly one second old still counts.
            leftCps  = leftTimes.size();
            rightCps = rightTimes.size();
        });
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Rebuilds the label only when either count changes; for example, 7 and 2 give "7 | 2
        // CPS".
        if (cachedLeft != leftCps || cachedRight != rightCps) {
            cachedLeft  = leftCps;
            cachedRight = rightCps;
            cachedLabel = leftCps + " | " + rightCps + " CPS";
        }
        int x = (int) getHudX(), y = (int) getHudY();
        mc.field_1772.method_1727(cachedLabel);
        drawBackground(ctx);
        ctx.method_51433(mc.field_1772, cachedLabel, x + 4, y + 2, 0xFFFFFFFF, isTextShadow());
    }

    /**
     * Measures a fixed sample plus 8 px of padding through TextWidthCache, so the box does not
     * resize as the counts change.
     */
    @Override public int getHudWidth() {
        return TextWidthCache.getWidth("20 | 20 CPS", text -> class_310.method_1551().field_1772.method_1727(text)) + 8;
    }
    @Override public int getHudHeight() { return 12; }
}
