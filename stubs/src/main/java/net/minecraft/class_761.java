// Stand-in for Minecraft's WorldRenderer (records that the world was drawn; nothing is painted) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import org.joml.Matrix4f;
import org.joml.Vector4f;

import standin.client.FrameLog;

public class class_761 {
    private final class_310 client;
    private final class_898 entityRenderDispatcher = new class_898();

    public class_761(class_310 client) {
        this.client = client;
    }

    /** Draws the world as the camera sees it. */
    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
                             Matrix4f positionMatrix, Matrix4f projectionMatrix, Matrix4f cullProjectionMatrix,
                             GpuBufferSlice fogBuffer, Vector4f fogColor, boolean renderSky) {
        FrameLog.draw("world " + camera.method_71156());
        entityRenderDispatcher.renderAll(client, client.field_1687, tickCounter.method_60637(true));
    }
}
