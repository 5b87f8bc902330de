/*
 * Runs a separate "Workshop" world for the showcase and keeps a six-stack loadout across visits
 * and restarts. open reuses the world folder when it has a non-empty level.dat; otherwise it
 * deletes the partial folder and creates the world again. active() tells whether that folder is
 * the integrated server's current world. saveAndReturn snapshots the worn and held items into the
 * static saved array, writes them to loadout.json and always leaves for the title screen. load
 * returns that in-memory array first and only parses the file when nothing is cached.
 */
package dev.selderex.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.selderex.SeldeRex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_1267;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_437;
import net.minecraft.class_5218;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_638;
import net.minecraft.class_6903;
import net.minecraft.class_7196;
import net.minecraft.class_7225;
import net.minecraft.class_746;
import net.minecraft.class_7712;
import net.minecraft.class_7887;
import net.minecraft.class_7923;

/** Owns showcase-only lifecycle mechanics and durable 3D loadout persistence. */
public final class ShowcaseWorld {
    /**
     * Folder name under worlds; active() compares the loaded world's path against this same name,
     * so both must stay in step.
     */
    private static final String WORLD = "Workshop";
    /**
     * Cache shared by saveAndReturn and load; once set, load returns it and never reads
     * loadout.json again in this process.
     */
    private static class_1799[] saved;

    private ShowcaseWorld() {}

    static void open(class_310 client, class_437 parent) {
        Path worlds = directory(client).resolve("worlds");
        class_32 source = class_32.method_26999(worlds);
        class_7196 creator = new class_7196(client, source);
        Path world = worlds.resolve(WORLD);
        Path level = world.resolve("level.dat");
        boolean ready = false;
        try {
            // A folder counts as ready only with a regular, non-empty level.dat; if Files.size
            // throws, ready stays false and the folder is rebuilt.
            ready = Files.isDirectory(world) && Files.isRegularFile(level) && Files.size(level) > 0L;
        } catch (IOException ignored) {}
        if (ready) {
            // Existing world is reused by name; the callback puts the parent screen back.
            creator.method_57784(WORLD, () -> client.method_1507(parent));
            return;
        }
        // Clear any incomplete world folder before creating the showcase world from scratch.
        if (Files.exists(world)) {
            // Reverse ordering puts children before their parent directory, so each directory is
            // already empty when it is deleted; per-path failures are ignored and creation still
            // goes ahead.
            try (Stream<Path> files = Files.walk(world)) { files.sorted(Comparator.reverseOrder()).forEach(path -> {try {Files.deleteIfExists(path);} catch (IOException ignored) {}}); } catch (IOException ignored) {}
        }
        creator.method_41895(WORLD, new class_1940("PYES Showcase Workshop", class_1934.field_9220, false, class_1267.field_5801, true, new class_1928(class_7712.field_40260.comp_1011()), class_7712.field_40260), class_5285.method_45541().method_45542(false), class_5317::method_41598, parent);
    }

    /** True only while the synthetic 3D workshop is actually loaded. */
    public static boolean active(class_310 client) {
        // Without a player or an integrated server the workshop cannot be loaded, and this also
        // guards the server lookup below.
        if (client.field_1724 == null || client.method_1576() == null) return false;
        // Both sides are made absolute and normalized, so a relative and an absolute form of the
        // same folder still compare equal.
        return client.method_1576().method_27050(class_5218.field_24188).toAbsolutePath().normalize()
                .equals(directory(client).resolve("worlds").resolve(WORLD).toAbsolutePath().normalize());
    }

    /** Stores the worn and held items, then leaves the synthetic world. */
    public static void saveAndReturn(class_310 client) {
        if (!active(client)) return;
        class_746 player = client.field_1724;
        if (player == null) return;
        // Snapshot in memory first.
        class_1799[] items = {
            player.method_6118(class_1304.field_6169).method_7972(),
            player.method_6118(class_1304.field_6174).method_7972(),
            player.method_6118(class_1304.field_6172).method_7972(),
            player.method_6118(class_1304.field_6166).method_7972(),
            player.method_6047().method_7972(),
            player.method_6079().method_7972()
        };
        // Cached before the disk write, so even if writing fails, load in this session still
        // returns this snapshot.
        saved = items;
        try {
            // Prefer the client world's registries, then the integrated server's, then the
            // built-in registry set.
            class_7225.class_7874 regs = client.field_1687 != null ? client.field_1687.method_30349()
                    : (client.method_1576() != null ? client.method_1576().method_30611() : class_7887.method_46817());
            class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, regs);
            JsonArray stacks = new JsonArray();
            for (class_1799 stack : items) {
                // Empty slots are written as JSON null, which load maps to class_1799.field_8037;
                // array positions always match the six slots above.
                if (stack == null || stack.method_7960()) { stacks.add(JsonNull.INSTANCE); continue; }
                // Try each registry set in order; if encoding still fails, fall back to a
                // minimal id/count form so valid stacks survive.
                JsonElement encoded = encodeStack(stack, ops);
                if (encoded == null && client.method_1576() != null) {
                    try { encoded = encodeStack(stack, class_6903.method_46632(JsonOps.INSTANCE, client.method_1576().method_30611())); }
                    catch (Exception ignored) {}
                }
                if (encoded == null) {
                    try { encoded = encodeStack(stack, class_6903.method_46632(JsonOps.INSTANCE, class_7887.method_46817())); }
                    catch (Exception ignored) {}
                }
                if (encoded == null) {
                    // Last resort: persist stack so the loadout still restores after restart.
                    JsonObject fallback = new JsonObject();
                    try {
                        // Minimal form is the registry id plus count; if even that throws, air
                        // with count 0 is written so the array keeps six entries.
                        fallback.addProperty("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
                        fallback.addProperty("count", stack.method_7947());
                    } catch (Exception ignored) { fallback.addProperty("id", "minecraft:air"); fallback.addProperty("count", 0); }
                    encoded = fallback;
                }
                stacks.add(encoded);
            }
            Path file = directory(client).resolve("loadout.json");
            Files.createDirectories(file.getParent());
            // TRUNCATE_EXISTING replaces the whole previous file rather than overwriting only its
            // start.
            Files.writeString(file, stacks.toString(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
        } catch (Exception inventoryStorageFailed) {
            // Failures are only logged; the finally block below still leaves the world.
            SeldeRex.LOGGER.warn("Could not save showcase loadout", inventoryStorageFailed);
        } finally {
            // Always return to the custom title screen.
            SeldeRex.getConfigManager().setCustomTitleScreen(true);
            // With a client world still loaded, it is left through method_73360; otherwise the
            // title screen is opened directly.
            if (client.field_1687 != null) client.method_73360(class_638.field_61021);
            else client.method_1507(new PyesTitleScreen());
        }
    }

    /** Reads the workshop inventory, or null when nothing usable has been saved. */
    static class_1799[] load(class_310 client) {
        // The cached array wins even if loadout.json changed on disk since it was filled.
        if (saved != null) return saved;
        Path file = directory(client).resolve("loadout.json");
        if (!Files.isRegularFile(file)) return null;
        try {
            JsonArray stacks = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
            // Anything other than exactly six entries is rejected as a whole; non-array JSON
            // throws a RuntimeException that the catch turns into null.
            if (stacks.size() != 6) return null;
            // Decoding only uses the built-in registry set, unlike saving, which tries the live
            // registries first.
            class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, class_7887.method_46817());
            class_1799[] restored = new class_1799[6];
            for (int i = 0; i < restored.length; i++) {
                JsonElement element = stacks.get(i);
                if (element == null || element.isJsonNull()) { restored[i] = class_1799.field_8037; continue; }
                // Decode with the item codec first, then fall back to the minimal id/count form.
                class_1799 decoded = null;
                try { decoded = class_1799.field_24671.parse(ops, element).result().orElse(null); } catch (Exception ignored) {}
                // An empty decode result is treated like a failure, so the id/count form gets a
                // chance.
                if (decoded == null || decoded.method_7960()) {
                    if (element.isJsonObject()) {
                        JsonObject fallback = element.getAsJsonObject();
                        if (fallback.has("id")) {
                            try {
                                class_2960 id = class_2960.method_60654(fallback.get("id").getAsString());
                                class_1792 item = class_7923.field_41178.method_63535(id);
                                // Count defaults to 1, so {"id":"minecraft:stone"} restores a
                                // single stone.
                                int count = fallback.has("count") ? fallback.get("count").getAsInt() : 1;
                                if (item != null) decoded = new class_1799(item, count);
                            } catch (Exception ignored) {}
                        }
                    }
                }
                // Slots that failed every path get the same value as null slots, so the array
                // never holds null.
                restored[i] = decoded != null ? decoded : class_1799.field_8037;
            }
            // Cached only after a full successful parse, so a failed read is retried on the next
            // call.
            saved = restored;
            return restored;
        } catch (IOException | RuntimeException inventoryStorageFailed) {
            SeldeRex.LOGGER.warn("Could not read saved showcase loadout", inventoryStorageFailed);
            return null;
        }
    }

    /** Encodes one stack to its codec JSON; null means this encoder could not serialise it. */
    private static JsonElement encodeStack(class_1799 stack, class_6903<JsonElement> ops) {
        // Both a thrown exception and an error result become null, letting saveAndReturn move on
        // to the next registry set.
        try { return class_1799.field_24671.encodeStart(ops, stack).result().orElse(null); }
        catch (Exception ignored) { return null; }
    }

    /**
     * Root shared by the world folder and loadout.json.
     */
    private static Path directory(class_310 client) {
        // For example, the world lives at <field_1697>/selderex/showcase/worlds/Workshop and the
        // loadout at <field_1697>/selderex/showcase/loadout.json.
        return client.field_1697.toPath().resolve("selderex").resolve("showcase");
    }
}
