// Stand-in for Minecraft's EntityRenderDispatcher (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_898 {
    private final class_897 renderer = new class_897();

    /** Every entity of the world but the camera's own player in first person. */
    public void renderAll(class_310 client, class_638 world, float tickProgress) {
        for (class_1297 entity : world.entities()) {
            if (entity == client.field_1724) continue;
            class_10017 state = new class_10017();
            renderer.method_62354(entity, state, tickProgress);
            renderer.render(state);
        }
    }
}
