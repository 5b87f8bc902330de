// Stand-in for Minecraft's Mouse: GLFW button, cursor and scroll callbacks routed to the screen, the key bindings or the player's look (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

import standin.client.Driver;

public class class_312 {
    private class_310 field_1779;
    private double x;
    private double y;
    private double field_1789;
    private double field_1787;
    private boolean locked;
    private int heldButton = -1;
    private int heldMods;
    private int lastClickButton = -1;
    private long lastClickTime;
    private class_437 lastClickScreen;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void setup(long window) {
        GLFW.glfwSetMouseButtonCallback(window, (handle, button, action, mods) -> {
            Driver.inputSeen();
            method_1601(handle, new class_11910(button, mods), action);
        });
        GLFW.glfwSetScrollCallback(window, (handle, horizontal, vertical) -> {
            Driver.inputSeen();
            method_1598(handle, horizontal, vertical);
        });
        GLFW.glfwSetCursorPosCallback(window, (handle, cursorX, cursorY) -> {
            Driver.inputSeen();
            onCursorPos(handle, cursorX, cursorY);
        });
    }

    public double guiX() {
        return x / field_1779.method_22683().method_4495();
    }

    public double guiY() {
        return y / field_1779.method_22683().method_4495();
    }

    /** Locked while playing (no screen): cursor motion turns the player instead of pointing. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Only a flag here: the GLFW cursor mode is never changed, unlike Minecraft, which hides
        // and captures the cursor when it locks and frees it when it unlocks.
        field_1789 = 0;
        field_1787 = 0;
    }

    private void onCursorPos(long window, double cursorX, double cursorY) {
        if (window != field_1779.method_22683().method_4490()) return;
        if (locked) {
            field_1789 += cursorX - x;
            field_1787 += cursorY - y;
        }
        double scale = field_1779.method_22683().method_4495();
        double deltaX = (cursorX - x) / scale;
        double deltaY = (cursorY - y) / scale;
        x = cursorX;
        y = cursorY;
        class_437 screen = field_1779.field_1755;
        if (screen != null && heldButton >= 0) {
            screen.method_25403(new class_11909(guiX(), guiY(), new class_11910(heldButton, heldMods)), deltaX, deltaY);
        }
    }

    public void method_1601(long window, class_11910 input, int action) {
        if (window != field_1779.method_22683().method_4490()) return;
        class_437 screen = field_1779.field_1755;
        if (action == GLFW.GLFW_PRESS) {
            heldButton = input.comp_4801();
            heldMods = input.comp_4797();
        } else if (action == GLFW.GLFW_RELEASE && heldButton == input.comp_4801()) {
            heldButton = -1;
        }
        if (screen != null) {
            class_11909 click = new class_11909(guiX(), guiY(), input);
            if (action == GLFW.GLFW_PRESS) {
                long now = System.currentTimeMillis();
                // Both presses of a double click land on the same screen.
                boolean doubled = lastClickButton == input.comp_4801() && lastClickScreen == screen && now - lastClickTime < 250;
                lastClickButton = input.comp_4801();
                lastClickTime = now;
                lastClickScreen = screen;
                screen.method_25402(click, doubled);
            } else if (action == GLFW.GLFW_RELEASE) {
                screen.method_25406(click);
            }
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(input.comp_4801());
        class_304.method_1416(key, action == GLFW.GLFW_PRESS);
        if (action == GLFW.GLFW_PRESS) class_304.method_1420(key);
    }

    public void method_1598(long window, double horizontal, double vertical) {
        if (window != field_1779.method_22683().method_4490()) return;
        class_437 screen = field_1779.field_1755;
        // With no screen open the scroll is dropped, unlike Minecraft, which then moves the
        // selected hotbar slot.
        if (screen != null) screen.method_25401(guiX(), guiY(), horizontal, vertical);
    }

    /** Once a frame: turns the player by the cursor motion since the last frame. */
    public void method_1606(double timeDelta) {
        // timeDelta is ignored and neither smooth camera nor inverted Y applies here, unlike
        // Minecraft, which uses both options when turning the player.
        double sensitivity = field_1779.field_1690.method_42495().method_41753() * 0.6 + 0.2;
        double factor = sensitivity * sensitivity * sensitivity * 8.0;
        if (locked && field_1779.field_1724 != null) {
            field_1779.field_1724.method_5872(field_1789 * factor, field_1787 * factor);
        }
        field_1789 = 0;
        field_1787 = 0;
    }
}
