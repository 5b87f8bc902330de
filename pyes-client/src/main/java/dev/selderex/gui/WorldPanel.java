/*
 * Draws the mod's screen into an offscreen render target each frame, then hands that texture to
 * HologramRenderer to show as a plane placed by the static pose. bounds() records the panel
 * rectangle in GUI units. pointer() and hit() turn the camera's forward ray into a point on the
 * panel's plane and map that point back into the rectangle. render() saves the GL state before it
 * starts and restores it in its finally block. cleanup() waits until the offscreen pass is over
 * before it frees the target.
 */
package dev.selderex.gui;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.selderex.SeldeRex;
import dev.selderex.gui.render.HologramRenderer;
import dev.selderex.integration.mixin.WorldRendererAccess;

import net.minecraft.class_1041;
import net.minecraft.class_10865;
import net.minecraft.class_10868;
import net.minecraft.class_11228;
import net.minecraft.class_11246;
import net.minecraft.class_243;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_9923;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

public final class WorldPanel {
    static WorldPanelPose pose = new WorldPanelPose();
    /**
     * Recreated only when the needed pixel size changes, and freed by cleanup().
     */
    static class_276 target;
    /**
     * True only while the screen draws into target; cleanup() reads it to defer itself.
     */
    public static boolean offscreen;
    /**
     * failed stays set after any throwable in render(), so supported() stays false from then on.
     */
    private static boolean failed, cleanupPending;
    /**
     * Panel rectangle in GUI units; w and h are never below 1.
     */
    private static int x, y, w, h;
    private static final Matrix4f mvp = new Matrix4f();
    private static final HologramRenderer hologram = new HologramRenderer();

    /**
     * The casts to class_10865 in render() rely on this device check.
     */
    public static boolean supported() { return !failed && RenderSystem.getDevice() instanceof class_10865; }
    public static boolean active() { return WorldGuiSession.active(); }
    public static void recenter() { pose.reset3DPlaneToFront(); }
    static void reset() { pose = new WorldPanelPose(); }

    public static void bounds(SeldeRexScreen screen, int panelX, int panelY, int width, int height) {
        if (!active()) return;
        x = panelX; y = panelY; w = Math.max(1, width); h = Math.max(1, height);
        pose.aspect(w,h);
    }

    public static double[] pointer(double screenX, double screenY, int button, int action) {
        if (!active()) return new double[]{screenX,screenY};
        WorldPanelMath.Hit hit = hit();
        // A miss gives (-10000, -10000) so the pointer is far off every widget; a hit maps u,v
        // into the rectangle, e.g. x=100, w=200, u=0.25 gives 150.
        return hit == null ? new double[]{-10000,-10000} : new double[]{x+hit.u()*w,y+hit.v()*h};
    }

    /**
     * The ray starts at the eye and points along (0,0,-1) turned by the camera rotation. The plane
     * centre is taken relative to the eye, and both it and the ray are reduced to dot products
     * with the plane's normal, right and up axes, so intersect works on scalars alone.
     */
    static WorldPanelMath.Hit hit() {
        if (pose.planeCenter == null) return null;
        class_310 minecraft = class_310.method_1551();
        class_4184 camera = minecraft.field_1773.method_19418();
        class_243 eye = camera.method_71156();
        Vector3f direction = new Vector3f(0,0,-1).rotate(camera.method_23767());
        class_243 ray = new class_243(direction.x,direction.y,direction.z);
        class_243 origin = pose.planeCenter.method_1020(eye);
        return WorldPanelMath.intersect(origin.method_1026(pose.planeNormal),
            ray.method_1026(pose.planeNormal), origin.method_1026(pose.planeRight),
            ray.method_1026(pose.planeRight), origin.method_1026(pose.planeUp),
            ray.method_1026(pose.planeUp), pose.planeW, pose.planeH);
    }

    public static void render(class_11246 feature, class_11228 renderer,
            GpuBufferSlice dynamicUniforms, float partialTick) {
        if (!active()) return;
        class_310 minecraft = class_310.method_1551();
        SeldeRexScreen screen = WorldGuiSession.screen();
        class_1041 window = minecraft.method_22683();
        // Built before anything changes GL, so the finally block can put everything back.
        State state = new State();
        try {
            int physicalWidth = window.method_4489(), physicalHeight = window.method_4506();
            // A zero‑size window, as when minimised, skips the frame.
            if (physicalWidth < 1 || physicalHeight < 1) return;
            double scale = SeldeRex.getConfigManager().getWorldGuiQuality()
                .renderScale(physicalWidth,physicalHeight);
            // The quality setting scales the physical framebuffer size; the result is kept at
            // least 1 pixel.
            int targetWidth = Math.max(1,(int)Math.round(physicalWidth*scale));
            int targetHeight = Math.max(1,(int)Math.round(physicalHeight*scale));
            if (target == null || target.field_1482 != targetWidth || target.field_1481 != targetHeight) {
                // Releases the old target before the resized one replaces it.
                if (target != null) target.method_1238();
                target = new class_9923(targetWidth,targetHeight,true,0).method_61952();
            }
            // Re‑sizes the screen whenever its stored size differs from the window's scaled size.
            if (screen.field_22789 != window.method_4486() || screen.field_22790 != window.method_4502())
                screen.method_25423(window.method_4486(), window.method_4502());
            pose.update(WorldGuiSession.assist());
            WorldGuiSession.frameInput();
            offscreen = true;
            // Colour is cleared to 0 and depth to 1.
            RenderSystem.getDevice().createCommandEncoder()
                .clearColorAndDepthTextures(target.method_30277(),0,target.method_30278(),1);
            class_332 graphics = new class_332(minecraft, feature,
                window.method_4486() / 2, window.method_4502() / 2);
            screen.method_25394(graphics, window.method_4486() / 2, window.method_4502() / 2, partialTick);
            // The session can end while the screen draws; the frame is then dropped without
            // reaching the hologram.
            if (!active()) { feature.method_70926(); return; }
            renderer.method_70890(dynamicUniforms);
            offscreen = false;
            // renderer may also end the session, so it is checked again before anything is drawn
            // into the world.
            if (!active()) return;
            class_276 display = minecraft.method_1522();
            int displayTexture = ((class_10868)display.method_30277())
                .method_68426(((class_10865)RenderSystem.getDevice()).method_68401(), display.method_30278());
            class_4184 camera = minecraft.field_1773.method_19418();
            float fov = ((WorldRendererAccess)minecraft.field_1773).pyes$fov(camera,partialTick,true);
            // Uses only the inverse camera rotation, since a unit quaternion's conjugate is its
            // inverse; the translation is left out and the eye position goes to draw() on its own.
            mvp.set(minecraft.field_1773.method_22973(fov)).rotate(new Quaternionf(camera.method_23767()).conjugate());
            // scaleX and scaleY are the window size in GUI units, physical size divided by
            // method_4495(). For example 1920 / 2 = 960, so a panel x of 240 becomes 0.25.
            float scaleX = (float)physicalWidth / window.method_4495();
            float scaleY = (float)physicalHeight / window.method_4495();
            hologram.draw(displayTexture, window.method_4489(), window.method_4506(),
                ((class_10868)target.method_30277()).method_68427(), mvp, pose.planeCenter,
                pose.planeRight, pose.planeUp, camera.method_71156(), pose.planeW, pose.planeH,
                x / scaleX, 1F-(y+h) / scaleY, w / scaleX, h / scaleY);
        } catch (Throwable throwable) {
            // Latches the failure, so later frames and supported() fall back to the normal menu.
            failed = true;
            SeldeRex.LOGGER.error("PYES world GUI failed; returning to normal menu", throwable);
            feature.method_70926();
            WorldGuiSession.fallback();
        } finally {
            offscreen = false;
            state.restore();
            // Runs a cleanup() that was deferred during the offscreen pass, now that the target is
            // no longer in use.
            if (cleanupPending) { cleanupPending = false; cleanup(); }
        }
    }

    /**
     * Frees the target and resets the pose, or only marks itself pending if the offscreen pass is
     * running.
     */
    static void cleanup() {
        if (offscreen) { cleanupPending = true; return; }
        if (target != null) { target.method_1238(); target = null; }
        reset();
    }

    /**
     * Field initialisers read most of the state at construction; the constructor body then adds
     * the viewport and the unit‑0 texture and sampler.
     */
    private static class State {
        final int active = GL33.glGetInteger(GL13.GL_ACTIVE_TEXTURE), program = GL33.glGetInteger(GL20.GL_CURRENT_PROGRAM), vao = GL33.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
        final int read = GL33.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING), draw = GL33.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING), texture, sampler;
        final int srcRGB = GL33.glGetInteger(GL14.GL_BLEND_SRC_RGB), dstRGB = GL33.glGetInteger(GL14.GL_BLEND_DST_RGB);
        final int srcAlpha = GL33.glGetInteger(GL14.GL_BLEND_SRC_ALPHA), dstAlpha = GL33.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        final boolean depth = GL33.glIsEnabled(GL11.GL_DEPTH_TEST), blend = GL33.glIsEnabled(GL11.GL_BLEND);
        final boolean scissor = GL33.glIsEnabled(GL11.GL_SCISSOR_TEST), cull = GL33.glIsEnabled(GL11.GL_CULL_FACE);
        final boolean mask = GL33.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        final int[] viewport = new int[4];

        State() {
            GL33.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
            // Unit 0 is selected only long enough to read its bindings, then the saved active unit
            // is selected again.
            GL33.glActiveTexture(GL13.GL_TEXTURE0);
            texture = GL33.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            sampler = GL33.glGetIntegeri(GL33.GL_SAMPLER_BINDING,0);
            GL33.glActiveTexture(active);
        }

        void restore() {
            GL33.glBlendFuncSeparate(srcRGB,dstRGB,srcAlpha,dstAlpha);
            GL33.glUseProgram(program); GL33.glBindVertexArray(vao);
            GL33.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER,read);
            GL33.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER,draw);
            GL33.glViewport(viewport[0],viewport[1],viewport[2],viewport[3]);
            // The texture and sampler go back on unit 0 before the active unit is restored; done
            // the other way round they would bind to the wrong unit.
            GL33.glActiveTexture(GL13.GL_TEXTURE0); GL33.glBindTexture(GL11.GL_TEXTURE_2D,texture);
            GL33.glBindSampler(0,sampler); GL33.glActiveTexture(active);
            set(GL11.GL_DEPTH_TEST,depth); set(GL11.GL_BLEND,blend);
            set(GL11.GL_SCISSOR_TEST,scissor); set(GL11.GL_CULL_FACE,cull);
            GL33.glDepthMask(mask);
        }
        void set(int name, boolean enabled) {
            if (enabled) GL33.glEnable(name); else GL33.glDisable(name);
        }
    }
}
