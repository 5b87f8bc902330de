/*
 * Saves named snapshots of the player's 41 inventory slots as JSON in the config directory, and
 * later rearranges the live inventory to match one of them. onInitializeClient loads the file,
 * then registers an end-of-tick hook that can capture the inventory once per death under
 * LAST_DEATH. Every change to kits, icons or the last-death flag rewrites the whole file through
 * save, and load turns the stored item ids back into stacks. applyLayout plans on an array of
 * stack references, swapping entries there, and writes back only the slots whose reference
 * changed.
 */
package com.obnevio.inventorylayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class InventoryLayoutClient implements ClientModInitializer {
    /**
     * Assigned in onInitializeClient and null before that runs.
     */
    public static InventoryLayoutClient INSTANCE;

    // The last-death snapshot's key in the kit map; the screen shows it in a row of its own.
    static final String LAST_DEATH = "__last_death__";
    /**
     * file() resolves this name inside the Fabric config directory.
     */
    private static final String FILE_NAME = "pyes_inventory_layouts.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Player inventory indexes: 0-8 hotbar, 9-35 main, 36-39 feet/legs/chest/head, 40 off hand.
     */
    private static final int SLOTS = 41;
    /**
     * Slots below this index are hotbar and main, the only ones freeSlot offers.
     */
    private static final int MAIN_SLOTS = 36;
    /**
     * Together with MAIN_SLOTS this bounds the armour range, 36 to 39.
     */
    private static final int OFF_HAND = 40;

    // Insertion order is the list order on screen; re-saving a kit keeps its place.
    private final Map<String, KitData> layouts = new LinkedHashMap<>();
    /**
     * Read from the file and false when there is none; onEndTick captures nothing while it is off.
     */
    private boolean lastDeathEnabled;
    // Set once the current death is captured, cleared when the player is alive again.
    private boolean deathCaptured;

    /**
     * A saved inventory: copies of its non-empty stacks by slot, and the icon picked for it ("" for
     * the screen's guess from the name).
     */
    public static final class KitData {
        /**
         * A TreeMap keeps slots ascending, so save writes them in order and applyLayout handles
         * the lowest kit slot first.
         */
        private final Map<Integer, class_1799> stacks = new TreeMap<>();
        private String icon = "";

        public Map<Integer, class_1799> getStacks() {
            return Collections.unmodifiableMap(stacks);
        }
    }

    public enum ApplyResult { SUCCESS, NOT_FOUND, BUSY, SURVIVAL_LOCKED, SWITCHING_MODE }

    // The file's shape: each stack as item id, count and damage, keyed by slot.
    private record SavedStack(String id, int count, int damage) {
    }

    private record SavedKit(String icon, Map<Integer, SavedStack> slots) {
    }

    /**
     * Top-level JSON object: the last-death flag plus kits by name, in list order.
     */
    private record SavedFile(boolean lastDeathEnabled, Map<String, SavedKit> kits) {
    }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        // Loading comes before the tick hook is registered, so the first tick already sees the
        // saved flag.
        load();
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    public void onEndTick(class_310 client) {
        class_1657 player = client.field_1724;
        // While there is no player or method_29504 is false the latch resets; the first tick where
        // it holds captures at most once.
        if (player == null || !player.method_29504()) {
            deathCaptured = false;
            return;
        }
        if (!lastDeathEnabled || deathCaptured) {
            return;
        }
        // The latch is set before the empty check, so an empty inventory still counts as captured
        // and later ticks of the same death do not retry.
        deathCaptured = true;
        KitData snapshot = capture(player.method_31548());
        // An inventory already emptied would replace a useful snapshot with nothing.
        if (snapshot.stacks.isEmpty()) {
            return;
        }
        KitData old = layouts.get(LAST_DEATH);
        if (old != null) {
            snapshot.icon = old.icon;
        }
        // Putting an existing key keeps its place in the LinkedHashMap.
        layouts.put(LAST_DEATH, snapshot);
        save();
    }

    public Map<String, KitData> getLayouts() {
        return Collections.unmodifiableMap(layouts);
    }

    /**
     * Null or empty names and a missing player do nothing; an existing name is overwritten with
     * its icon and list position kept.
     */
    public void saveLayout(String name) {
        class_1657 player = class_310.method_1551().field_1724;
        if (name == null || name.isEmpty() || player == null) {
            return;
        }
        KitData kit = capture(player.method_31548());
        KitData old = layouts.get(name);
        if (old != null) {
            kit.icon = old.icon;
        }
        layouts.put(name, kit);
        save();
    }

    public void deleteLayout(String name) {
        // Only a removal triggers a save; unknown or null names leave the file alone.
        if (layouts.remove(name) != null) {
            save();
        }
    }

    /**
     * Moves whole stacks so that every kit slot holds a stack of the kit's item. In creative mode
     * items the inventory lacks are made from the kit; in survival nothing changes then.
     */
    public ApplyResult applyLayout(String name) {
        KitData kit = layouts.get(name);
        if (kit == null) {
            return ApplyResult.NOT_FOUND;
        }
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            return ApplyResult.BUSY;
        }
        class_1661 inventory = player.method_31548();
        // Later steps compare these by reference, so object identity is what tracks a stack as it
        // moves.
        class_1799[] before = new class_1799[SLOTS];
        for (int slot = 0; slot < SLOTS; slot++) {
            before[slot] = inventory.method_5438(slot);
        }

        // Pick a source stack for each kit slot: the one already there, else one of the same item
        // that no other kit slot took, preferring the same count.
        Map<Integer, class_1799> sources = new TreeMap<>();
        List<Integer> missing = new ArrayList<>();
        boolean[] taken = new boolean[SLOTS];
        // Slots already holding the right item are claimed first, so the second pass cannot take
        // them as sources for other slots.
        for (Map.Entry<Integer, class_1799> entry : kit.stacks.entrySet()) {
            int slot = entry.getKey();
            if (sameItem(before[slot], entry.getValue())) {
                sources.put(slot, before[slot]);
                taken[slot] = true;
            }
        }
        for (Map.Entry<Integer, class_1799> entry : kit.stacks.entrySet()) {
            int slot = entry.getKey();
            if (sources.containsKey(slot)) {
                continue;
            }
            // Example: the kit wants 64 of an item in slot 0 and the inventory holds 10 in slot 5
            // and 64 in slot 12; findSource returns 12, or slot 5 if no count matched.
            int found = findSource(before, taken, entry.getValue());
            if (found < 0) {
                missing.add(slot);
            } else {
                sources.put(slot, before[found]);
                taken[found] = true;
            }
        }
        // This check comes before any slot is written, so a locked result leaves the inventory
        // untouched.
        if (!missing.isEmpty() && !player.method_7337()) {
            return ApplyResult.SURVIVAL_LOCKED;
        }

        // Only the array of references is cloned; swaps happen here, not in the inventory.
        class_1799[] work = before.clone();
        for (Map.Entry<Integer, class_1799> entry : sources.entrySet()) {
            int slot = entry.getKey();
            // Earlier swaps may have moved the chosen stack, so its current index is looked up.
            // Example: kit wants A in 0 and B in 1, inventory has B in 0 and A in 1; slot 0 swaps
            // with 1, then B is already at 1 and is skipped.
            int from = indexOf(work, entry.getValue());
            if (from == slot || from < 0) {
                continue;
            }
            class_1799 displaced = work[slot];
            work[slot] = work[from];
            work[from] = displaced;
            // Keep what was in the way out of the armour slots when a free slot can take it.
            if (from >= MAIN_SLOTS && from < OFF_HAND && !displaced.method_7960()) {
                int free = freeSlot(work, kit);
                if (free >= 0) {
                    work[free] = displaced;
                    work[from] = class_1799.field_8037;
                }
            }
        }
        // Runs after all swaps, so freeSlot sees the final arrangement.
        for (int slot : missing) {
            // Creative only: what sits in the slot moves to a free one, or is replaced when none is
            // left.
            if (!work[slot].method_7960()) {
                int free = freeSlot(work, kit);
                if (free >= 0) {
                    work[free] = work[slot];
                }
            }
            work[slot] = kit.stacks.get(slot).method_7972();
        }

        // Slots whose reference is unchanged get no set call.
        for (int slot = 0; slot < SLOTS; slot++) {
            if (work[slot] != before[slot]) {
                inventory.method_5447(slot, work[slot]);
            }
        }
        return ApplyResult.SUCCESS;
    }

    public boolean isLastDeathEnabled() {
        return lastDeathEnabled;
    }

    public void setLastDeathEnabled(boolean enabled) {
        lastDeathEnabled = enabled;
        // The flag change is written at once.
        save();
    }

    public boolean hasLastDeath() {
        return layouts.containsKey(LAST_DEATH);
    }

    public void clearLastDeath() {
        // Goes through deleteLayout, so the file is saved only when a snapshot existed.
        deleteLayout(LAST_DEATH);
    }

    public String getIcon(String name) {
        KitData kit = layouts.get(name);
        // An unknown kit gives "" just like a kit without an icon.
        return kit == null ? "" : kit.icon;
    }

    public void setIcon(String name, String icon) {
        KitData kit = layouts.get(name);
        if (kit == null) {
            return;
        }
        // Null is stored as "" so save never writes a null icon.
        kit.icon = icon == null ? "" : icon;
        save();
    }

    private static KitData capture(class_1661 inventory) {
        KitData kit = new KitData();
        // Guards against an inventory reporting fewer than 41 slots.
        int size = Math.min(SLOTS, inventory.method_5439());
        for (int slot = 0; slot < size; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                kit.stacks.put(slot, stack.method_7972());
            }
        }
        return kit;
    }

    private static boolean sameItem(class_1799 stack, class_1799 wanted) {
        // Compares only the item, not count or damage; an empty stack never matches.
        return !stack.method_7960() && stack.method_7909() == wanted.method_7909();
    }

    private static int findSource(class_1799[] stacks, boolean[] taken, class_1799 wanted) {
        // The first untaken same-item slot, kept in case no slot has the exact count; -1 when none
        // matches at all.
        int any = -1;
        for (int slot = 0; slot < SLOTS; slot++) {
            if (taken[slot] || !sameItem(stacks[slot], wanted)) {
                continue;
            }
            if (stacks[slot].method_7947() == wanted.method_7947()) {
                return slot;
            }
            if (any < 0) {
                any = slot;
            }
        }
        return any;
    }

    private static int indexOf(class_1799[] stacks, class_1799 stack) {
        for (int slot = 0; slot < stacks.length; slot++) {
            // Identity, not equality: two equal stacks in different slots are told apart.
            if (stacks[slot] == stack) {
                return slot;
            }
        }
        return -1;
    }

    // An empty hotbar or main slot that the kit leaves empty.
    private static int freeSlot(class_1799[] stacks, KitData kit) {
        // Kit slots are skipped even when empty now, so they stay open for stacks still to be
        // moved or created.
        for (int slot = 0; slot < MAIN_SLOTS; slot++) {
            if (stacks[slot].method_7960() && !kit.stacks.containsKey(slot)) {
                return slot;
            }
        }
        return -1;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * A missing or unreadable file leaves no kits; single bad stacks are skipped.
     */
    private void load() {
        // State is reset first; any later exception leaves no kits and the flag false.
        layouts.clear();
        lastDeathEnabled = false;
        try {
            // A missing file makes readString throw, which the catch below absorbs.
            SavedFile saved = GSON.fromJson(Files.readString(file()), SavedFile.class);
            if (saved == null) {
                return;
            }
            // Kits are built in a separate map, so a failure halfway adds none of them.
            Map<String, KitData> kits = new LinkedHashMap<>();
            if (saved.kits() != null) {
                for (Map.Entry<String, SavedKit> entry : saved.kits().entrySet()) {
                    SavedKit savedKit = entry.getValue();
                    if (entry.getKey() == null || entry.getKey().isEmpty() || savedKit == null) {
                        continue;
                    }
                    KitData kit = new KitData();
                    kit.icon = savedKit.icon() == null ? "" : savedKit.icon();
                    if (savedKit.slots() != null) {
                        for (Map.Entry<Integer, SavedStack> slot : savedKit.slots().entrySet()) {
                            class_1799 stack = toStack(slot.getValue());
                            // Only slots 0 to 40 with a usable stack are kept; toStack has already
                            // run for the entry.
                            if (slot.getKey() != null && slot.getKey() >= 0 && slot.getKey() < SLOTS && stack != null) {
                                kit.stacks.put(slot.getKey(), stack);
                            }
                        }
                    }
                    kits.put(entry.getKey(), kit);
                }
            }
            layouts.putAll(kits);
            // The flag is applied last, after every kit parsed.
            lastDeathEnabled = saved.lastDeathEnabled();
        } catch (Exception ignored) {
        }
    }

    private void save() {
        Map<String, SavedKit> kits = new LinkedHashMap<>();
        for (Map.Entry<String, KitData> entry : layouts.entrySet()) {
            Map<Integer, SavedStack> slots = new TreeMap<>();
            for (Map.Entry<Integer, class_1799> slot : entry.getValue().stacks.entrySet()) {
                class_1799 stack = slot.getValue();
                // Only item id, count and damage are written, so any other data on a stack is not
                // kept across a restart.
                slots.put(slot.getKey(), new SavedStack(class_7923.field_41178.method_10221(stack.method_7909()).toString(), stack.method_7947(),
                        stack.method_7919()));
            }
            kits.put(entry.getKey(), new SavedKit(entry.getValue().icon, slots));
        }
        try {
            // Write failures are swallowed; the in-memory kits stay as they are.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(new SavedFile(lastDeathEnabled, kits)));
        } catch (Exception ignored) {
        }
    }

    private static class_1799 toStack(SavedStack saved) {
        // Null entries, empty ids and counts of zero or less are dropped.
        if (saved == null || saved.id() == null || saved.id().isEmpty() || saved.count() <= 0) {
            return null;
        }
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(saved.id()));
        class_1799 stack = new class_1799(item, saved.count());
        // An id that yields an empty stack is skipped rather than stored.
        if (stack.method_7960()) {
            return null;
        }
        stack.method_7974(saved.damage());
        return stack;
    }
}
