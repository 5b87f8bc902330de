// Stand-in for Minecraft's World: blocks placed by the driver, raycasts through them (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class class_1937 {
    /** Blocks with a block entity of their own. */
    private static final Set<String> BLOCK_ENTITY_BLOCKS = Set.of("chest", "ender_chest", "furnace", "sign", "barrel", "beacon");
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    /** Sections (section coordinates) whose blocks changed since they were last scheduled. */
    private final Set<class_2338> dirtySections = new LinkedHashSet<>();
    private final class_5321<class_1937> registryKey = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));

    /** The dimension. */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (BLOCK_ENTITY_BLOCKS.contains(state.block())) blockEntities.put(pos, new class_2586(this, pos));
        else blockEntities.remove(pos);
        dirtySections.add(new class_2338(pos.x() >> 4, pos.y() >> 4, pos.z() >> 4));
    }

    public Collection<class_2586> blockEntities() {
        return blockEntities.values();
    }

    /** Whether this is a client's world: every stand-in world is (there is no built-in server). */
    public boolean method_8608() {
        return true;
    }

    public Set<class_2338> dirtySections() {
        return dirtySections;
    }

    /**
     * Walks the ray's line block by block (every solid block is a full cube) and returns the first
     * face it enters, or a miss at the ray's end.
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.start();
        class_243 end = context.end();
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352), y = (int) Math.floor(start.field_1351), z = (int) Math.floor(start.field_1350);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : ((stepX > 0 ? x + 1 - start.field_1352 : start.field_1352 - x) * tDeltaX);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : ((stepY > 0 ? y + 1 - start.field_1351 : start.field_1351 - y) * tDeltaY);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : ((stepZ > 0 ? z + 1 - start.field_1350 : start.field_1350 - z) * tDeltaZ);
        class_2350 side = class_2350.field_11036;
        double t = 0;
        while (t <= 1) {
            class_2338 pos = new class_2338(x, y, z);
            if (!method_8320(pos).method_26215()) {
                return new class_3965(new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t, start.field_1350 + dz * t), side, pos, false);
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (tMaxY < tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return new class_3965(end, side, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350), true);
    }
}
