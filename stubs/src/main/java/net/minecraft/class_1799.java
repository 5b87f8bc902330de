// Stand-in for Minecraft's ItemStack (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    /** Stacks as JSON: {"id": "minecraft:diamond_sword", "count": 1, "damage": 3}. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            // Only JSON ops are accepted here, while Minecraft's stack codec works with any
            // DynamicOps, NBT included.
            if (!json(ops)) return DataResult.error("Only JSON is supported");
            if (stack.method_7960()) return DataResult.error("Empty stack");
            // Only id, count and damage are written, and the components map is left out, unlike
            // Minecraft, which also encodes a stack's changed components.
            JsonObject out = new JsonObject();
            out.addProperty("id", class_7923.field_41178.method_10221(stack.item).toString());
            out.addProperty("count", stack.count);
            if (stack.damage > 0) out.addProperty("damage", stack.damage);
            return DataResult.success((T) out);
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            if (!json(ops) || !(input instanceof JsonObject in) || !in.has("id")) return DataResult.error("Not a stack");
            class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(in.get("id").getAsString())),
                    in.has("count") ? in.get("count").getAsInt() : 1);
            if (in.has("damage")) stack.method_7974(in.get("damage").getAsInt());
            return DataResult.success(stack);
        }

        private static boolean json(DynamicOps<?> ops) {
            return ops == JsonOps.INSTANCE || ops instanceof class_6903<?> registryOps && registryOps.delegate() == JsonOps.INSTANCE;
        }
    };

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        // Only components set on this stack are found here, while Minecraft's stacks also fall
        // back to the item's default components.
        return (T) components.get(type);
    }

    /** The component, or null when the stack has none. */
    public <T> T method_57381(class_9331<T> type) {
        return method_58694(type);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public class_2561 method_7964() {
        // Builds a literal English name from the id, where Minecraft gives the stack's custom name
        // or the item's translatable name.
        return class_2561.method_43470(item.displayName());
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    /** How long this can be used (held with the use key), in ticks. */
    public int method_7935(class_1309 user) {
        return item.useTicks();
    }

    public int method_7936() {
        return item.maxDamage();
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(item.maxDamage(), damage));
    }

    /** Durability bar colour: green when whole, through yellow to red when worn. */
    public int method_31580() {
        float remaining = item.maxDamage() <= 0 ? 1f : Math.max(0f, (item.maxDamage() - damage) / (float) item.maxDamage());
        return Color.HSBtoRGB(remaining / 3f, 1f, 1f) & 0xFFFFFF;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    /** Same item, count and damage. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) return true;
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && a.count == b.count && a.damage == b.damage && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item + (damage > 0 ? " damage " + damage : "");
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, count, damage);
    }
}
