// Stand-in for Minecraft's GameRenderer (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import org.joml.Matrix4f;

import standin.client.FrameLog;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private float lastFov;

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    public float lastFov() {
        return lastFov;
    }

    /** One frame: the world (camera, FOV, hand), then the HUD and the open screen. */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        float tickProgress = tickCounter.method_60637(true);
        if (client.field_1687 != null && client.field_1724 != null) {
            camera.method_19321(client.field_1687, client.field_1724, false, false, tickProgress);
            lastFov = method_3196(camera, tickProgress, true);
            method_3172(tickProgress, false, new Matrix4f().perspective((float) Math.toRadians(lastFov), 16f / 9f, 0.05f, 256f));
        }
        class_332 context = new class_332();
        if (client.field_1687 != null && !client.field_1690.field_1842) client.field_1705.method_1753(context, tickCounter);
        if (client.field_1755 != null) {
            int mouseX = (int) client.field_1729.guiX();
            int mouseY = (int) client.field_1729.guiY();
            client.field_1755.method_25394(context, mouseX, mouseY, tickCounter.method_60636());
        }
    }

    /** The first-person hand. */
    public void method_3172(float tickProgress, boolean sleeping, Matrix4f positionMatrix) {
        if (!client.field_1690.field_1842) FrameLog.draw("hand");
    }

    public float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
        return client.field_1690.fov.method_41753();
    }
}
