// Stand-in for Minecraft's GameRenderer (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import org.joml.Matrix4f;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import standin.client.Counts;
import standin.client.FrameLog;

/**
 * Draws the world pass, then records the HUD and any open screen for the GUI renderer; nothing is
 * actually painted.
 */
public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_11246 field_59966 = new class_11246();
    private final class_11228 field_59965 = new class_11228(field_59966);
    private final class_758 field_60793 = new class_758();
    private final class_765 lightmap = new class_765();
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

    /** One frame: the world, then the GUI (HUD and open screen) recorded and handed to the GUI renderer. */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        Counts.ran("game.render");
        if (client.field_1687 != null && client.field_1724 != null) method_3188(tickCounter);
        field_59966.method_70926();
        int mouseX = (int) client.field_1729.guiX();
        int mouseY = (int) client.field_1729.guiY();
        class_332 context = new class_332(client, field_59966, mouseX, mouseY);
        if (client.field_1687 != null && !client.field_1690.field_1842) client.field_1705.method_1753(context, tickCounter);
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25420(context, mouseX, mouseY, tickCounter.method_60636());
            screen.method_25394(context, mouseX, mouseY, tickCounter.method_60636());
            ScreenEvents.fireAfterRender(screen, context, mouseX, mouseY, tickCounter.method_60636());
        }
        field_59965.method_70890(field_60793.method_71109(class_758.class_4596.field_60101));
    }

    /** The world pass: camera, FOV, the world and the hand. */
    public void method_3188(class_9779 tickCounter) {
        float tickProgress = tickCounter.method_60637(true);
        lightmap.method_3313(tickProgress);
        camera.method_19321(client.field_1687, client.field_1724, false, false, tickProgress);
        lastFov = method_3196(camera, tickProgress, true);
        Matrix4f projection = method_22973(lastFov);
        Matrix4f view = new Matrix4f().rotation(camera.method_23767().conjugate(new org.joml.Quaternionf()));
        client.field_1769.method_22710(class_9922.TRIVIAL, tickCounter, true, camera, view, projection, projection,
                field_60793.method_71109(class_758.class_4596.field_60102), new org.joml.Vector4f(), true);
        method_3172(tickProgress, false, projection);
    }

    /** The projection for this FOV (degrees) and the window's aspect. */
    public Matrix4f method_22973(float fov) {
        class_1041 window = client.method_22683();
        // The far plane is fixed at 1024 here; Minecraft derives it from the view distance.
        return new Matrix4f().perspective((float) Math.toRadians(fov), (float) window.method_4489() / window.method_4506(), 0.05f, 1024f);
    }

    /** The first-person hand. */
    public void method_3172(float tickProgress, boolean sleeping, Matrix4f positionMatrix) {
        if (!client.field_1690.field_1842) FrameLog.draw("hand");
    }

    public float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
        // Returns the option's FOV unchanged and ignores its arguments, whereas Minecraft also
        // applies effects such as sprinting or being under water.
        return client.field_1690.fov.method_41753();
    }
}
