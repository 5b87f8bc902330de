// Stand-in for Minecraft's ClientPlayerEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_746 extends class_742 {
    private final class_310 client;
    public class_744 field_3913;
    private boolean creative;
    private boolean usingItem;
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTicks;
    private float experienceProgress;

    public class_746(class_310 client, class_638 world) {
        super(world, client.method_53462());
        this.client = client;
        this.field_3913 = new class_743(client.field_1690);
    }

    /**
     * Reads the input, sprints while the sprint key is held going forward with food above 6, uses
     * the held item while the use key is down, and walks along the look direction: 0.1 a tick,
     * 0.13 sprinting.
     */
    @Override
    public void method_6007() {
        field_3913.method_225();
        method_5660(field_3913.field_54155.sneak());
        boolean forward = field_3913.field_55868.field_1342 > 0;
        if (field_3913.field_54155.sprint() && forward && method_7344().method_7586() > 6 && !method_5715()) method_5728(true);
        if (!forward || method_5715()) method_5728(false);
        class_1799 hand = method_6118(class_1304.field_6173);
        if (client.field_1755 == null && client.field_1690.field_1904.method_1434() && hand.method_7935(this) > 0) {
            if (usingItem && activeItem == hand) itemUseTicks++;
            else {
                usingItem = true;
                activeItem = hand;
                itemUseTicks = 0;
            }
        } else {
            usingItem = false;
            activeItem = class_1799.field_8037;
            itemUseTicks = 0;
        }
        class_241 movement = field_3913.field_55868;
        double speed = method_5624() ? 0.13 : method_5715() ? 0.03 : 0.1;
        double yaw = Math.toRadians(method_36454());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        double dx = (movement.field_1343 * cos - movement.field_1342 * sin) * speed;
        double dz = (movement.field_1342 * cos + movement.field_1343 * sin) * speed;
        method_5814(x + dx, y, z + dz);
    }

    public boolean method_6115() {
        return usingItem;
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    /** Ticks the active item has been used. */
    public int method_6048() {
        return itemUseTicks;
    }

    public float experienceProgress() {
        return experienceProgress;
    }

    public void setExperienceProgress(float progress) {
        experienceProgress = Math.max(0f, Math.min(1f, progress));
    }

    @Override
    public boolean method_7337() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /**
     * What the crosshair points at: the nearest entity within 3 blocks, else the block within 4.5,
     * else a miss.
     */
    public class_239 crosshairTarget() {
        class_243 eye = method_5836(1f);
        class_243 look = method_5828(1f);
        class_239 block = method_5745(4.5, 1f, false);
        double best = block.method_17783() == class_239.class_240.field_1333 ? 3.0 : Math.min(3.0, block.method_17784().method_1020(eye).method_1033());
        class_3966 hit = null;
        for (class_1297 entity : ((class_638) world).entities()) {
            if (entity == this || entity.method_31481()) continue;
            Double distance = rayBox(eye, look, entity.method_5829());
            if (distance != null && distance <= best) {
                best = distance;
                hit = new class_3966(entity, eye.method_1019(look.method_1021(distance)));
            }
        }
        return hit != null ? hit : block;
    }

    /** Distance along a unit ray to where it enters the box, or null when it misses. */
    private static Double rayBox(class_243 origin, class_243 dir, class_238 box) {
        double near = 0, far = Double.MAX_VALUE;
        double[] o = {origin.field_1352, origin.field_1351, origin.field_1350};
        double[] d = {dir.field_1352, dir.field_1351, dir.field_1350};
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < min[i] || o[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - o[i]) / d[i], t2 = (max[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        return near <= far ? near : null;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) client.field_1705.method_1758(message, false);
        else client.field_1705.addChatLine(message);
    }
}
