/*
 * Stores named waypoints in a JSON file in the config folder, adds `/pwp` client commands to
 * manage them, and draws labels for them on the HUD. Each waypoint is tied to a dimension and a
 * world key, and `currentWaypoints` filters the shared list down to the player's current dimension
 * and world. Every change builds a copy of the list and passes it to `save`, which writes the file
 * and only then replaces the in-memory list, so memory always matches what was last written. If
 * the file fails to parse at startup, all saves are refused for the rest of the session.
 */
package dev.selderex.module.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.selderex.SeldeRex;
import dev.selderex.gui.WorldLabelProjection;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5218;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.joml.Matrix3x2fStack;

public class WaypointsModule extends dev.selderex.module.Module {
    /**
     * The record's equality covers every component, so `indexOf` and `remove` find an entry only
     * when all of its fields match, including coordinates, color and hidden flag.
     */
    public record Waypoint(String name, String dimension, double x, double y, double z, int color, String world,
                           boolean hidden) {}
    private record Store(List<Waypoint> waypoints) {}
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("pyes-client-waypoints.json");
    private List<Waypoint> waypoints = new ArrayList<>();
    // Set to false when the stored file could not be parsed, so it is never overwritten
    private boolean readable = true;
    /**
     * Static, so the `/pwp` command tree is registered once per process; its lambdas keep using
     * the list of the instance created first.
     */
    private static boolean registered;

    public WaypointsModule() {
        super("Waypoints", "Shows saved world waypoint markers.", "HUD");
        if (Files.exists(file)) try {
            Store store = GSON.fromJson(Files.readString(file), Store.class);
            // A file holding `null` or an object with no list is handled like a parse error, which
            // marks the file unreadable instead of silently starting empty.
            if (store == null || store.waypoints() == null) throw new IOException("Missing waypoint list");
            waypoints = new ArrayList<>(store.waypoints());
        } catch (IOException | RuntimeException e) {
            readable = false;
            SeldeRex.LOGGER.warn("Could not read PYES waypoints", e);
        }
        if (!registered) {
            registered = true;
            // The `clear` subcommand keeps waypoints from other dimensions and worlds and drops
            // only those returned by `currentWaypoints`, so clearing in one world leaves the
            // others untouched.
            ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                    ClientCommandManager.literal("pwp")
                            .then(ClientCommandManager.literal("add").then(ClientCommandManager.argument("name", StringArgumentType.greedyString()).executes(c -> { addWaypoint(StringArgumentType.getString(c, "name")); return 1; })))
                            .then(ClientCommandManager.literal("remove").then(ClientCommandManager.argument("name", StringArgumentType.greedyString()).executes(c -> { feedback(removeWaypoint(StringArgumentType.getString(c, "name")) ? "Waypoint removed" : "Waypoint not found"); return 1; })))
                            .then(ClientCommandManager.literal("clear").executes(c -> { ArrayList<Waypoint> saved = new ArrayList<>(waypoints); saved.removeAll(currentWaypoints()); feedback(save(saved) ? "Current waypoints cleared" : "Could not save waypoints"); return 1; }))
                            .then(ClientCommandManager.literal("list").executes(c -> { List<Waypoint> current = currentWaypoints(); if (current.isEmpty()) feedback("No waypoints saved here"); for (Waypoint w : current) feedback(w.name() + "  " + w.x() + " " + w.y() + " " + w.z()); return 1; }))
            ));
        }
    }

    // Identifies the singleplayer save folder or the multiplayer server address
    private static String worldKey(class_310 client) {
        class_1132 server = client.method_1576();
        // In singleplayer the key is the absolute, normalized path the integrated server returns,
        // so the same save gives the same key however the path was reached.
        if (server != null) return "world:" + server.method_27050(class_5218.field_24188).toAbsolutePath().normalize();
        class_642 serverEntry = client.method_1558();
        // Multiplayer addresses are stripped and lowercased, so "Play.Example.net " and
        // "play.example.net" share waypoints; the result is null when there is neither a server
        // nor a server entry.
        return serverEntry == null ? null : "server:" + serverEntry.field_3761.strip().toLowerCase(Locale.ROOT);
    }

    public List<Waypoint> currentWaypoints() {
        class_310 client = class_310.method_1551(); String world = worldKey(client);
        // Returns an empty list when no world is loaded or no key can be formed, so the HUD and
        // commands do nothing instead of failing.
        if (world == null || client.field_1687 == null) return List.of();
        String dimension = client.field_1687.method_27983().method_29177().toString();
        // Entries with a null world match every world of the same dimension; null entries or null
        // names, which a hand-edited file could contain, are skipped.
        return waypoints.stream().filter(w -> w != null && w.name() != null && dimension.equals(w.dimension())
                && (w.world() == null || world.equals(w.world()))).toList();
    }

    public Waypoint atPlayer(String name) {
        class_310 client = class_310.method_1551(); class_746 player = client.field_1724; String world = worldKey(client);
        if (world == null || player == null || client.field_1687 == null) return null;
        // X and Z are snapped to the centre of the player's block and Y to its floor: a player at
        // x=-3.2, y=64.9 gives x=-3.5, y=64. The default color is an opaque orange and the
        // waypoint starts visible.
        return new Waypoint(name, client.field_1687.method_27983().method_29177().toString(), Math.floor(player.method_23317()) + 0.5,
                Math.floor(player.method_23318()), Math.floor(player.method_23321()) + 0.5, 0xFFFF932F, world, false);
    }

    public boolean update(Waypoint oldWaypoint, String name, double x, double y, double z, boolean hidden) {
        // The dimension and world come from where the player is now, not from `oldWaypoint`, so
        // editing needs a loaded world and moves the entry into the current one.
        Waypoint current = atPlayer(name); String clean = name.strip();
        // Names must be 1 to 48 characters after stripping and every coordinate must be finite;
        // NaN or infinity would otherwise reach the JSON file and the distance math.
        if (current == null || clean.isEmpty() || clean.length() > 48 || !Double.isFinite(x)
                || !Double.isFinite(y) || !Double.isFinite(z)) return false;
        ArrayList<Waypoint> saved = new ArrayList<>(waypoints);
        Waypoint updated = new Waypoint(clean, current.dimension(), x, y, z,
                oldWaypoint == null ? current.color() : oldWaypoint.color(), current.world(), hidden);
        if (oldWaypoint == null) saved.add(updated);
        else {
            int index = saved.indexOf(oldWaypoint);
            // Fails when the old entry is no longer in the list, for example after it was changed
            // elsewhere, rather than adding a duplicate.
            if (index < 0) return false;
            saved.set(index, updated);
        }
        return save(saved);
    }

    public boolean remove(Waypoint waypoint) {
        ArrayList<Waypoint> saved = new ArrayList<>(waypoints);
        // Short-circuits, so nothing is written when the waypoint is not found.
        return saved.remove(waypoint) && save(saved);
    }

    public void addWaypoint(String name) {
        Waypoint waypoint = atPlayer(name);
        if (waypoint == null || !update(null, name, waypoint.x(), waypoint.y(), waypoint.z(), false)) {
            feedback("Could not add waypoint"); return;
        }
        feedback("Added " + name);
    }

    public boolean removeWaypoint(String name) {
        ArrayList<Waypoint> saved = new ArrayList<>(waypoints);
        // Matching ignores case and covers only the current dimension and world; every match is
        // removed, and if none match `removeAll` returns false and no save happens.
        return saved.removeAll(currentWaypoints().stream().filter(w -> w.name().equalsIgnoreCase(name)).toList()) && save(saved);
    }

    // Writes to a temporary file first, then moves it over the real one
    private boolean save(List<Waypoint> newWaypoints) {
        // Refusing here keeps a file that failed to parse from being replaced by the, possibly
        // empty, list in memory.
        if (!readable) return false;
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(tmp, GSON.toJson(new Store(newWaypoints)));
            // Tries an atomic replace first and falls back to a plain replace where the file
            // system does not support it.
            try { Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
            catch (AtomicMoveNotSupportedException e) { Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING); }
            // The list is swapped only after the file is in place, so a failed write leaves both
            // memory and disk as they were.
            waypoints = newWaypoints;
            return true;
        } catch (IOException e) {
            SeldeRex.LOGGER.warn("Could not save PYES waypoints", e);
            return false;
        }
    }

    private void feedback(String text) {
        class_746 player = class_310.method_1551().field_1724;
        // Messages are dropped silently when no player exists.
        if (player != null) player.method_7353(class_2561.method_43470("[PYES] " + text), false);
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551(); class_746 player = client.field_1724;
        if (player == null) return;
        List<Waypoint> current = currentWaypoints();
        if (current.isEmpty()) return;
        WorldLabelProjection projection = new WorldLabelProjection(context);
        for (Waypoint waypoint : current) {
            if (waypoint.hidden()) continue;
            double distance = Math.sqrt(player.method_5649(waypoint.x(), waypoint.y(), waypoint.z()));
            // Labels farther than 5000 blocks, or within 0.7 blocks where the player stands on the
            // waypoint, are skipped.
            if (distance > 5000 || distance < 0.7) continue;
            // The label is anchored 1.5 blocks above the stored point; a null pixel means the
            // point does not project onto the screen.
            WorldLabelProjection.Pixel pixel = projection.project(waypoint.x(), waypoint.y() + 1.5, waypoint.z());
            if (pixel == null) continue;
            class_327 font = client.field_1772;
            String label = waypoint.name() + "  " + Math.round(distance) + " m";
            int width = font.method_1727(label) + 1;
            Matrix3x2fStack stack = context.method_51448(); stack.pushMatrix();
            try {
                // Undo the HUD scale around the HUD origin, then scale the label at its projected position
                float scale = getHudScale() * getTextScale();
                // The first three steps cancel the scale the HUD applies about its origin, so the
                // label is drawn at its projected screen pixel and then scaled by the combined
                // scale only.
                stack.translate(getHudX(), getHudY()); stack.scale(1f / scale); stack.translate(-getHudX(), -getHudY());
                stack.translate(pixel.x(), pixel.y()); stack.scale(scale);
                // Background alpha goes into the top byte; the box spans half the text width plus
                // 4 pixels on each side, from 17 to 4 pixels above the anchor.
                if (isShowBackground()) context.method_25294(-width / 2 - 4, -17, width / 2 + 4, -4, (getBackgroundAlpha() << 24) | 0x101215);
                context.method_51433(font, label, -width / 2, -15, waypoint.color() | 0xFF000000, true);
                // A 3 by 3 pixel square sits just above the anchor point; ORing in 0xFF000000
                // makes the color fully opaque.
                context.method_25294(-1, -3, 2, 0, waypoint.color() | 0xFF000000);
            } finally { stack.popMatrix(); }
        }
    }

    @Override public int getHudWidth() { return 84; }
    @Override public int getHudHeight() { return 14; }

    private static final class WaypointStore {
        List<Waypoint> waypoints = new ArrayList<>();
    }
}
