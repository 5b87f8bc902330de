// Stand-in for Minecraft's Keyboard: GLFW key and character callbacks routed to the screen or the key bindings (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

import standin.client.Driver;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void setup(long window) {
        GLFW.glfwSetKeyCallback(window, (handle, key, scancode, action, mods) -> {
            Driver.inputSeen();
            method_1466(handle, action, new class_11908(key, scancode, mods));
        });
        GLFW.glfwSetCharModsCallback(window, (handle, codepoint, mods) -> {
            Driver.inputSeen();
            method_1457(handle, new class_11905(codepoint, mods));
        });
    }

    /** A key event: the open screen first, then the key bindings. */
    public void method_1466(long window, int action, class_11908 input) {
        if (window != client.method_22683().method_4490()) return;
        class_437 screen = client.field_1755;
        if (screen != null && action != GLFW.GLFW_RELEASE) {
            if (screen.method_25404(input)) return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(input.comp_4795());
        if (action == GLFW.GLFW_RELEASE) {
            class_304.method_1416(key, false);
        } else {
            if (screen == null && action == GLFW.GLFW_PRESS && input.comp_4795() == GLFW.GLFW_KEY_F1) {
                client.field_1690.field_1842 = !client.field_1690.field_1842;
            }
            if (screen == null && action == GLFW.GLFW_PRESS && input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && client.field_1687 != null) {
                client.method_20539(false);
                return;
            }
            class_304.method_1416(key, screen == null);
            if (action == GLFW.GLFW_PRESS && screen == null) class_304.method_1420(key);
        }
    }

    /** A typed character, for the open screen. */
    public void method_1457(long window, class_11905 input) {
        if (window != client.method_22683().method_4490()) return;
        if (client.field_1755 != null) client.field_1755.method_25400(input);
    }
}
