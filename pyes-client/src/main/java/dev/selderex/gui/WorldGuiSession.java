package dev.selderex.gui;

/** Runs the normal SeldeRex GUI inside the currently loaded world as a movable 2D/3D panel. */
public final class WorldGuiSession {
    /**
     * Non-null means a panel session exists. world records which world it started in.
     */
    private static SeldeRexScreen screen;
    private static net.minecraft.class_304 toggleKey;

    /** Registered once at startup. */
    public static void registerToggleKey() {
        // F8 matches the fallback text in toggleKeyName().
        toggleKey = net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.registerKeyBinding(
                new net.minecraft.class_304("key.selderex.toggle_world_gui",
                        net.minecraft.class_3675.class_307.field_1668, org.lwjgl.glfw.GLFW.GLFW_KEY_F8,
                        new net.minecraft.class_304.class_11900(
                                net.minecraft.class_2960.method_60655("selderex", "category"))));
    }

    /** The bind name, or the default when the key is not registered. */
    public static String toggleKeyName() {
        return toggleKey == null ? "F8" : toggleKey.method_16007().getString();
    }
    private static net.minecraft.class_638 world;
    /**
     * Buttons and keys whose press was consumed, so their release is consumed too.
     */
    private static final java.util.Set<Integer> buttons = new java.util.HashSet<>();
    private static final java.util.Set<Integer> keys = new java.util.HashSet<>();
    private static boolean draggingPanel;
    private static double lastU;
    private static double lastV;

    private WorldGuiSession() {}

    /** The client GUI being presented if a virtual world panel exists. */
    public static SeldeRexScreen screen() { return screen; }

    /** Whether the in-world panel can be used right now. */
    public static boolean eligible() {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        return client.field_1687 != null && client.field_1724 != null
                && dev.selderex.SeldeRex.getConfigManager().isWorldGui()
                && WorldPanel.supported();
    }

    /** True while the in-world panel really owns SeldeRex input and UI. */
    public static boolean active() {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // The world is compared by identity, so a new world object ends the session even if
        // nothing else changed.
        return screen != null && world == client.field_1687 && world != null
                && client.field_1724 != null && client.field_1755 == null;
    }

    /** Whether the GUI currently blocks player translation/actions. */
    public static boolean blocksMovement() {
        return active() && !screen.allowsWorldMovement();
    }

    /** Starts a panel session. Callers must ensure {@link #eligible()} is true. */
    public static void open(SeldeRexScreen next) {
        // Closing first saves the config and clears any held buttons from a previous session.
        close();
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        screen = next;
        world = client.field_1687;
        net.minecraft.class_1041 window = client.method_22683();
        screen.method_25423(window.method_4486(), window.method_4502());
        WorldPanel.reset();
        client.field_1690.field_1886.method_23481(false);
        client.field_1690.field_1904.method_23481(false);
    }

    /** Ends the virtual panel session and saves the config. */
    public static void close() {
        if (screen == null) return;
        screen.releaseWorldDrags();
        buttons.clear();
        keys.clear();
        screen = null;
        world = null;
        draggingPanel = false;
        WorldPanel.cleanup();
        // Persist any in-panel setting changes now.
        dev.selderex.SeldeRex.getConfigManager().save();
    }

    /**
     * Carries the live GUI into ordinary 2D if this integration cannot be rendered as a panel.
     */
    public static void fallback() {
        // Captured before close() nulls the field.
        SeldeRexScreen target = screen;
        close();
        if (target != null) net.minecraft.class_310.method_1551().method_1507(target);
    }

    /** Closes a full-screen GUI without returning to the hidden vanilla pause menu. */
    public static void finishClose(SeldeRexScreen target) {
        if (screen == target) close();
        else target.closeToParent();
    }

    /** Ends the panel session when a real screen is opened. */
    public static void onScreen(net.minecraft.class_437 next) { if (next != null && screen != null) close(); }

    /** Converts either entry point into a world-presented panel, or ends it if unsupported. */
    public static void tick(net.minecraft.class_310 client) {
        if (screen == null) {
            // A SeldeRexScreen opened normally is taken out of the screen slot and re-hosted as
            // the panel.
            if (client.field_1755 instanceof SeldeRexScreen next && eligible()) {
                client.method_1507(null);
                open(next);
            }
            return;
        }
        // The session ends on a world change, a missing player, any other screen, or method_1569()
        // returning false.
        if (world != client.field_1687 || client.field_1724 == null || client.field_1755 != null || !client.method_1569()) {
            close();
            return;
        }
        if (!dev.selderex.SeldeRex.getConfigManager().isWorldGui()) {
            // Return to the normal 2D GUI as soon as the runtime toggle is turned off.
            SeldeRexScreen next = screen;
            close();
            // The same instance is reopened in 2D, so its state carries over.
            client.method_1507(next);
        }
    }

    /** True while Shift is held or an Alt-drag is moving the panel. */
    public static boolean assist() {
        return active() && screen.allowsWorldMovement()
                && (down(org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT)
                || down(org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT)
                || draggingPanel);
    }
    private static boolean down(int key) {
        return org.lwjgl.glfw.GLFW.glfwGetKey(net.minecraft.class_310.method_1551().method_22683().method_4490(), key)
                == org.lwjgl.glfw.GLFW.GLFW_PRESS;
    }
    private static net.minecraft.class_11909 event(int button, int mods) {
        return new net.minecraft.class_11909(0, 0, new net.minecraft.class_11910(button, mods));
    }
    /** Forwards panel-space cursor motion as drags for the held buttons. */
    public static void frameInput() {
        if (!active()) return;
        WorldPanelMath.Hit hit = WorldPanel.hit();
        if (hit == null) { screen.releaseWorldDrags(); return; }
        // Deltas are in panel units and get scaled to screen pixels. A du of 0.01 on a 400px-wide
        // screen is 4px.
        double du = hit.u() - lastU;
        double dv = hit.v() - lastV;
        lastU = hit.u(); lastV = hit.v();
        for (int button : buttons) screen.method_25403(event(button, 0), du * screen.field_22789, dv * screen.field_22790);
    }
    /** Routes a mouse button, returning whether the virtual panel consumed it. */
    public static boolean mouseButton(int button, int action, int mods) {
        // Checked before active(), so a press taken by the panel always swallows its release, even
        // after the session ends.
        if (action == 0 && buttons.remove(button)) {
            if (screen != null) {
                if (WorldPanel.hit() != null) screen.method_25406(event(button, mods));
                else screen.releaseWorldDrags();
            }
            draggingPanel = false; return true;
        }
        if (!active()) return false;
        // Only presses are handled from here on, so repeats pass through.
        if (action != 1) return false;
        WorldPanelMath.Hit hit = WorldPanel.hit();
        // While the GUI blocks movement, a click that misses the panel is still consumed.
        if (hit == null) {
            // Recording the button makes its release get consumed as well.
            if (blocksMovement()) { buttons.add(button); return true; }
            // Otherwise the miss goes on to gameplay; the panel only sees it for double-click handling.
            if (button == 0) WorldPanel.pose.handleWorldDoubleClick();
            return false;
        }
        // Resetting lastU/lastV here makes the first drag delta start from the press point.
        buttons.add(button); lastU = hit.u(); lastV = hit.v();
        // Alt with the left button moves the panel instead of clicking the GUI.
        if (button == 0 && (mods & org.lwjgl.glfw.GLFW.GLFW_MOD_ALT) != 0) {
            draggingPanel = true; return true;
        }
        screen.method_25402(event(button, mods), false);
        return true;
    }
    /** Ctrl-scroll resizes the panel; other scrolling goes to the GUI under the cursor. */
    public static boolean scroll(double horizontal, double vertical) {
        if (!active()) return false;
        if (down(org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL) || down(org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL)) {
            // Ctrl is checked before aiming, so resizing works even when the panel is not under
            // the cursor.
            WorldPanel.pose.resize(vertical); return true;
        }
        return WorldPanel.hit() != null && screen.method_25401(0, 0, horizontal, vertical);
    }
    private static boolean movementKey(net.minecraft.class_11908 key) {
        net.minecraft.class_315 options = net.minecraft.class_310.method_1551().field_1690;
        return options.field_1894.method_1417(key) || options.field_1881.method_1417(key)
                || options.field_1913.method_1417(key) || options.field_1849.method_1417(key)
                || options.field_1903.method_1417(key) || options.field_1832.method_1417(key)
                || options.field_1867.method_1417(key);
    }

    /**
     * Routes world-session keys. Returns whether MinecraftClient must not process it.
     */
    public static boolean key(int action, net.minecraft.class_11908 input) {
        int code = input.comp_4795();
        // Swallows the release of any key whose press was consumed.
        if (action == 0 && keys.remove(code)) return true;
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // The session toggle works whether the virtual panel is open or not, so the GUI can be
        // brought back in-world without reopening the menu. Suppressed while any other screen
        // owns input.
        if (action != 0 && toggleKey != null && toggleKey.method_1417(input)
                && client.field_1687 != null
                && (client.field_1755 == null || client.field_1755 instanceof SeldeRexScreen)
                && (screen == null || screen.allowsWorldMovement())
                && (!(client.field_1755 instanceof SeldeRexScreen current) || current.allowsWorldMovement())) {
            if (action == 1) {
                dev.selderex.config.ConfigManager config = dev.selderex.SeldeRex.getConfigManager();
                config.setWorldGui(!config.isWorldGui());
                config.save();
                // Applies the new toggle at once: a SeldeRexScreen is moved into or out of the
                // world without waiting for the next tick.
                tick(client);
                keys.add(code);
            }
            return true;
        }
        if (!active()) {
            // Open the GUI when no other screen is in the way; tick() moves it into the world
            // when eligible.
            if (action == 1 && net.minecraft.class_310.method_1551().field_1687 != null
                    && net.minecraft.class_310.method_1551().field_1755 == null
                    && dev.selderex.SeldeRex.OPEN_KEY.method_1417(input)) {
                client.method_1507(new SeldeRexScreen());
                keys.add(code);
                return true;
            }
            return false;
        }
        // Releases that were not recorded go on to the game.
        if (action == 0) return false;
        if (dev.selderex.SeldeRex.OPEN_KEY.method_1417(input)) {
            // While a session is active, the open key closes it, and its repeats are swallowed.
            if (action == 1) close();
            keys.add(code);
            return true;
        }
        boolean movementBlocked = !screen.allowsWorldMovement();
        // While movement is allowed, R and Shift move the panel to the aim point instead of
        // reaching the GUI.
        if (!movementBlocked && code == org.lwjgl.glfw.GLFW.GLFW_KEY_R) {
            if (action == 1) WorldPanel.pose.relocate3DToAim();
            keys.add(code); return true;
        }
        if (!movementBlocked && (code == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT || code == org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT)) {
            if (action == 1) WorldPanel.pose.relocate3DToAim();
            keys.add(code); return true;
        }
        // While movement is allowed, movement keys go to the game.
        if (!movementBlocked && movementKey(input)) return false;
        // While movement is allowed, keys only reach the panel when it is aimed at (Escape always
        // does); while movement is blocked, the panel gets every key.
        if (movementBlocked || code == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE || WorldPanel.hit() != null) {
            if (screen.method_25404(input)) { keys.add(code); return true; }
        }
        return false;
    }
    /** Sends text input only while the panel owns the keyboard. */
    public static boolean character(net.minecraft.class_11905 input) {
        return active() && (blocksMovement() || WorldPanel.hit() != null)
                && screen.method_25400(input);
    }

    /** The framebuffer displayed in the world, or null while the fallback 2D panel is active. */
    public static net.minecraft.class_276 framebuffer() {
        return WorldPanel.offscreen ? WorldPanel.target : null;
    }
}
