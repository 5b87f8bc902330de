// Stand-in for Minecraft's WorldRenderer (records that the world was drawn; nothing is painted) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.List;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import org.joml.Matrix4f;
import org.joml.Vector4f;

import standin.client.Counts;
import standin.client.FrameLog;

public class class_761 {
    private final class_310 client;
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_846 chunkBuilder = new class_846();

    public class_761(class_310 client) {
        this.client = client;
    }

    /** Draws the world as the camera sees it. */
    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
                             Matrix4f positionMatrix, Matrix4f projectionMatrix, Matrix4f cullProjectionMatrix,
                             GpuBufferSlice fogBuffer, Vector4f fogColor, boolean renderSky) {
        FrameLog.draw("world " + camera.method_71156());
        entityRenderDispatcher.renderAll(client, client.field_1687, tickCounter.method_60637(true));
        class_243 eye = camera.method_71156();
        for (class_2586 blockEntity : client.field_1687.blockEntities()) {
            blockEntityRenderDispatcher.method_3555(blockEntity, eye.field_1352, eye.field_1351, eye.field_1350);
        }
        // Each changed section is asked for once, as the game asks when the block changes: a call
        // that is cancelled is not asked again.
        List<class_2338> changed = List.copyOf(client.field_1687.dirtySections());
        client.field_1687.dirtySections().clear();
        for (class_2338 section : changed) method_8571(section.x(), section.y(), section.z());
        chunkBuilder.method_3631();
        method_62205();
        method_62206();
    }

    /** Schedules a changed section for rebuilding. */
    public void method_8571(int sectionX, int sectionY, int sectionZ) {
        Counts.ran("section.schedule");
        chunkBuilder.method_3627(new class_846.class_851(sectionX, sectionY, sectionZ), null);
    }

    /** The clouds (counted; nothing is painted). */
    public void method_62205() {
        Counts.ran("clouds");
    }

    /** Rain and snow (counted; nothing is painted). */
    public void method_62206() {
        Counts.ran("weather");
    }
}
