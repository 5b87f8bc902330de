// Stand-in for Minecraft's GameOptions (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.Arrays;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = new class_304.class_11900(class_2960.method_60655("minecraft", "movement"));
    private static final class_304.class_11900 GAMEPLAY = new class_304.class_11900(class_2960.method_60655("minecraft", "gameplay"));

    /**
     * Only these eleven bindings exist here, unlike Minecraft's options, which also bind drop,
     * chat, the hotbar slots and more.
     */
    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final class_304 field_1867 = key("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);
    public final class_304 field_1822 = key("key.inventory", GLFW.GLFW_KEY_E, GAMEPLAY);
    public final class_304 field_1907 = key("key.playerlist", GLFW.GLFW_KEY_TAB, GAMEPLAY);
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);

    /** Every key binding, the game's own and the ones mods registered. */
    public class_304[] field_1839 = {field_1894, field_1913, field_1881, field_1849, field_1903, field_1832, field_1867,
            field_1822, field_1907, field_1886, field_1904};

    /** The multiplayer warning was accepted. */
    public boolean field_21840;

    /** HUD hidden (F1). */
    public boolean field_1842;

    private final class_7172<Double> field_1840 = new class_7172<>("gamma", 0.5);
    private final class_7172<Double> mouseSensitivity = new class_7172<>("mouseSensitivity", 0.5);
    public final class_7172<Integer> fov = new class_7172<>("fov", 70);

    private static class_304 key(String name, int code, class_304.class_11900 category) {
        return new class_304(name, class_3675.class_307.field_1668, code, category);
    }

    /** Applies the packs chosen on the pack screen. */
    public void method_49598(class_3283 packs) {
        standin.client.Host.log("[Options] resource packs " + packs.enabled());
    }

    public double gamma() {
        return field_1840.method_41753();
    }

    public class_7172<Double> method_42495() {
        return mouseSensitivity;
    }

    /** KeyBindingHelper's way in: appends a mod's binding to the key list. */
    public void addKeyBinding(class_304 binding) {
        field_1839 = Arrays.copyOf(field_1839, field_1839.length + 1);
        field_1839[field_1839.length - 1] = binding;
    }
}
