/*
 * Lets short chat commands and optional key bindings send full commands. A static list of entries,
 * seeded with five defaults, serves both paths. A command listener, registered once, replaces a
 * typed shortcut with its full command, and onTick sends an entry's command on the tick its key
 * goes from up to down. Both paths end in sendCommand, which raises a static suppress flag so the
 * listener lets its own outgoing command pass. Because the list is static, every instance and the
 * static editing helpers share it, and toJson and fromJson persist it.
 */
package dev.selderex.module.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public final class PyesKeysModule extends Module {
    /**
     * A keyCode of -1 means no key is bound, and a blank shortcut never matches typed text.
     */
    public static final class Entry {
        public String command;
        public String shortcut;
        public int keyCode;

        public Entry(String command, String shortcut, int keyCode) {
            this.command = command;
            this.shortcut = shortcut;
            this.keyCode = keyCode;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Keeps the listener from being added again when another instance is constructed.
     */
    private static boolean registered;
    private static boolean suppress;
    /**
     * pressed[i] records whether entry i's key was down last tick, indexed by position in ENTRIES.
     */
    private boolean[] pressed = new boolean[16];

    static {
        ENTRIES.add(new Entry("/spawn", "s", -1));
        ENTRIES.add(new Entry("/ec", "ec", -1));
        ENTRIES.add(new Entry("/echest", "echest", -1));
        ENTRIES.add(new Entry("/home", "h", -1));
        ENTRIES.add(new Entry("/hub", "hub", -1));
    }

    public PyesKeysModule() {
        super("PYES Keys", "Fast command shortcuts like /s -> /spawn.", "Utility");
        registerOnce();
    }

    @Override
    public void onTick() {
        class_310 mc = class_310.method_1551();
        if (!isEnabled() || mc == null || mc.field_1755 != null || mc.method_22683() == null) return;

        long window = mc.method_22683().method_4490();
        // Entries can be added through addEntry at any time, so the flags grow to fit; for
        // example, 16 flags with 17 entries grow to max(25, 32) = 32.
        if (pressed.length < ENTRIES.size()) {
            boolean[] grown = new boolean[Math.max(ENTRIES.size() + 8, pressed.length * 2)];
            System.arraycopy(pressed, 0, grown, 0, pressed.length);
            pressed = grown;
        }
        for (int i = 0; i < ENTRIES.size(); i++) {
            int keyCode = ENTRIES.get(i).keyCode;
            // Unbound entries are skipped and their flag is left unchanged.
            if (keyCode == -1) continue;
            boolean down = GLFW.glfwGetKey(window, keyCode) == GLFW.GLFW_PRESS;
            // Fire only on the press edge
            if (down && !pressed[i]) {
                sendCommand(ENTRIES.get(i).command);
            }
            pressed[i] = down;
        }
    }

    @Override
    public void onHudRender(class_332 ctx, float tickDelta) {}

    @Override
    public int getHudWidth() {
        return 0;
    }

    @Override
    public int getHudHeight() {
        return 0;
    }

    private static void registerOnce() {
        if (registered) return;
        registered = true;
        ClientSendMessageEvents.ALLOW_COMMAND.register(message -> {
            if (suppress) return true;
            // The listener is static, so it looks up the live module by the same display name the
            // constructor passes to super and honours its enabled state.
            PyesKeysModule module = (PyesKeysModule) SeldeRex.getModuleManager().find("PYES Keys").orElse(null);
            if (module == null || !module.isEnabled()) return true;

            Entry entry = findShortcut(message);
            if (entry == null) return true;
            sendCommand(entry.command);
            // Returning false stops the typed command after the mapped one has been sent, while
            // true lets it through unchanged.
            return false;
        });
    }

    private static Entry findShortcut(String text) {
        String cleaned = clean(text);
        for (Entry entry : ENTRIES) {
            // Case and leading slashes are ignored on both sides, so "/s", "S" and " //s" all
            // match the shortcut "s".
            if (!entry.shortcut.isBlank() && clean(entry.shortcut).equalsIgnoreCase(cleaned)) return entry;
        }
        return null;
    }

    private static String clean(String text) {
        // Null becomes empty, and every leading slash is stripped, so "//home " becomes "home".
        String result = text == null ? "" : text.trim();
        while (result.startsWith("/")) result = result.substring(1);
        return result;
    }

    public static void sendCommand(String command) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_1562() == null) return;
        String cleaned = clean(command);
        if (cleaned.isBlank()) return;

        // Keep our own command from being treated as a shortcut again
        suppress = true;
        try {
            mc.method_1562().method_45730(cleaned);
        } finally {
            suppress = false;
        }
    }

    /**
     * Returns the live list, so edits made through it act directly on both the key and the
     * shortcut paths.
     */
    public static List<Entry> entries() {
        return ENTRIES;
    }

    public static Entry addEntry() {
        // A new entry is blank and unbound, so it matches and sends nothing until it is filled in.
        Entry entry = new Entry("", "", -1);
        ENTRIES.add(entry);
        return entry;
    }

    public static void removeEntry(int index) {
        if (index >= 0 && index < ENTRIES.size()) ENTRIES.remove(index);
    }

    public static void sendEntry(int index) {
        if (index < 0 || index >= ENTRIES.size()) return;
        sendCommand(ENTRIES.get(index).command);
    }

    /**
     * Blanks the entry in place, keeping the other entries' positions, unlike removeEntry.
     */
    public static void clearEntry(int index) {
        if (index < 0 || index >= ENTRIES.size()) return;
        Entry entry = ENTRIES.get(index);
        entry.command = "";
        entry.shortcut = "";
        entry.keyCode = -1;
    }

    @Override
    public JsonObject toJson() {
        JsonObject object = super.toJson();
        JsonArray array = new JsonArray();
        for (Entry entry : ENTRIES) {
            JsonObject item = new JsonObject();
            item.addProperty("command", entry.command);
            item.addProperty("shortcut", entry.shortcut);
            item.addProperty("keyCode", entry.keyCode);
            array.add(item);
        }
        object.add("entries", array);
        return object;
    }

    @Override
    public void fromJson(JsonObject object) {
        super.fromJson(object);
        if (object.has("entries") && object.get("entries").isJsonArray()) {
            // The list is replaced only when "entries" is an array. Non-object elements are
            // skipped, and missing fields default to blank text or -1.
            ENTRIES.clear();
            for (JsonElement element : object.getAsJsonArray("entries")) {
                if (!element.isJsonObject()) continue;
                JsonObject item = element.getAsJsonObject();
                String command = item.has("command") ? item.get("command").getAsString() : "";
                String shortcut = item.has("shortcut") ? item.get("shortcut").getAsString() : "";
                int keyCode = item.has("keyCode") ? item.get("keyCode").getAsInt() : -1;
                ENTRIES.add(new Entry(command, shortcut, keyCode));
            }
            // An empty array leaves one /spawn entry so the list is never empty after loading.
            if (ENTRIES.isEmpty()) ENTRIES.add(new Entry("/spawn", "s", -1));
        }
    }
}
