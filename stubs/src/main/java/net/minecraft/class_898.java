// Stand-in for Minecraft's EntityRenderDispatcher (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import standin.client.Counts;

public class class_898 {
    private final class_897 renderer = new class_897();

    /** Every entity of the world but the camera's own player in first person. */
    public void renderAll(class_310 client, class_638 world, float tickProgress) {
        for (class_1297 entity : world.entities()) {
            if (entity == client.field_1724) continue;
            class_243 camera = client.field_1773.method_19418().method_71156();
            if (!renderer.method_3933(entity, null, camera.field_1352, camera.field_1351, camera.field_1350)) continue;
            Counts.ran("entity.render");
            class_10017 state = new class_10017();
            renderer.method_62354(entity, state, tickProgress);
            renderer.render(state);
        }
    }
}
