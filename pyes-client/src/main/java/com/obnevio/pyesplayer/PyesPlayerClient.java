package com.obnevio.pyesplayer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;

/**
 * Tracked players: a colour and a short label for chosen player names, shown on their nameplates,
 * while floating server labels that name them are hidden.
 */
@Environment(EnvType.CLIENT)
public class PyesPlayerClient implements ClientModInitializer {
    public static final String MOD_ID = "pyes_player";

    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(MOD_ID, "controls")
    );
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static PyesPlayerClient INSTANCE;

    /** Written each tick by the dashboard's PYES Player module when it runs. */
    public boolean customEffectsEnabled = true;
    private class_304 toggleEffectsKey;
    private final List<TrackedPlayer> tracked = new ArrayList<>();

    /** One tracked player, saved as {"name", "color" (RGB), "label"}. */
    public static final class TrackedPlayer {
        private String name;
        private int color;
        private String label;
        private transient Pattern pattern;

        /** For Gson. */
        private TrackedPlayer() {
        }

        TrackedPlayer(String name, int color, String label) {
            this.name = name;
            this.color = color;
            this.label = label;
        }

        public String name() {
            return name;
        }

        public int color() {
            return color;
        }

        public String label() {
            return label == null ? "" : label;
        }

        /** The name as a whole word (names are letters, digits and _), ignoring case. */
        boolean mentionedIn(String text) {
            if (pattern == null) {
                pattern = Pattern.compile("(?<![A-Za-z0-9_])" + Pattern.quote(name) + "(?![A-Za-z0-9_])",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
            return pattern.matcher(text).find();
        }
    }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        load();

        toggleEffectsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_player.toggle_effects",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    public void onEndTick(class_310 client) {
        // With the dashboard present its mixin drains these presses before this body runs.
        while (toggleEffectsKey != null && toggleEffectsKey.method_1436()) {
            customEffectsEnabled = !customEffectsEnabled;
        }
    }

    public List<TrackedPlayer> trackedPlayers() {
        return Collections.unmodifiableList(tracked);
    }

    /** Adds a player by name; false for a blank name or one already tracked. */
    public boolean addTracked(String name, int color) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty() || find(trimmed) != null) return false;
        tracked.add(new TrackedPlayer(trimmed, color & 0xFFFFFF, ""));
        save();
        return true;
    }

    public void removeTracked(TrackedPlayer player) {
        if (tracked.remove(player)) save();
    }

    public void setColor(TrackedPlayer player, int color) {
        player.color = color & 0xFFFFFF;
        save();
    }

    public void setLabel(TrackedPlayer player, String label) {
        player.label = label == null ? "" : label.trim();
        save();
    }

    public TrackedPlayer trackedForRawName(String rawName) {
        if (!customEffectsEnabled || rawName == null) return null;
        return find(rawName);
    }

    /** The name in its colour, then " [label]" in grey when there is a label. */
    public class_2561 trackedName(TrackedPlayer tracked) {
        if (tracked == null) return null;
        class_5250 text = class_2561.method_43470(tracked.name()).method_54663(tracked.color());
        if (!tracked.label().isEmpty()) {
            text.method_10852(class_2561.method_43470(" [" + tracked.label() + "]").method_27692(class_124.field_1080));
        }
        return text;
    }

    public class_2561 recolorNameplateText(class_2561 text) {
        if (!customEffectsEnabled || text == null) return text;
        TrackedPlayer match = mentioned(text.getString());
        return match == null ? text : trackedName(match);
    }

    public class_2561 recolorNameplateText(class_2561 text, String rawName) {
        if (!customEffectsEnabled || text == null) return text;
        TrackedPlayer match = trackedForRawName(rawName);
        return match == null ? text : trackedName(match);
    }

    /** Empties a non-player's label or text that names a tracked player: the server's own label over them. */
    public class_2561 hideMatchedServerLabel(class_2561 text, class_1297 entity) {
        if (!customEffectsEnabled || text == null || entity instanceof class_1657) return text;
        return mentioned(text.getString()) == null ? text : class_2561.method_43473();
    }

    private TrackedPlayer find(String name) {
        for (TrackedPlayer player : tracked) {
            if (player.name().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    private TrackedPlayer mentioned(String text) {
        for (TrackedPlayer player : tracked) {
            if (player.mentionedIn(text)) return player;
        }
        return null;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }

    /** A missing or unreadable file leaves the list empty; blank and repeated names are dropped. */
    private void load() {
        tracked.clear();
        TrackedPlayer[] saved = null;
        try {
            saved = GSON.fromJson(Files.readString(file()), TrackedPlayer[].class);
        } catch (Exception ignored) {
        }
        if (saved == null) return;
        for (TrackedPlayer player : saved) {
            if (player == null || player.name == null || player.name.isBlank()) continue;
            String name = player.name.trim();
            if (find(name) == null) tracked.add(new TrackedPlayer(name, player.color & 0xFFFFFF, player.label()));
        }
    }

    private void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(tracked));
        } catch (Exception ignored) {
        }
    }
}
