// Stand-in for Minecraft's MinecraftClient: the client loop, 20 ticks a second with frames in between (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.ProfileResult;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import org.lwjgl.opengl.GL11;

import standin.client.Counts;
import standin.client.Driver;
import standin.client.FrameLog;
import standin.client.GlWatch;

public class class_310 {
    private static class_310 instance;

    public final Path runDirectory;
    public final File field_1697;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_309 field_1774;
    public final class_312 field_1729;
    public final class_757 field_1773;
    public final class_329 field_1705;
    public final class_761 field_1769;
    public final class_702 field_1713 = new class_702();
    /** What the crosshair points at (null outside a world). */
    public class_239 field_1765;
    private class_634 networkHandler;
    private class_1132 server;
    private class_642 serverEntry;
    private class_276 framebuffer;
    private int fps;
    private int framesThisSecond;
    private long fpsSecond;
    private final class_1041 window;
    private final class_9779 tickCounter = new class_9779();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private final GameProfile profile = new GameProfile(
            UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
    private final class_320 session = new class_320(profile.name(), profile.id());
    private static final Services SERVICES = new Services((id, secure) -> null);
    private final class_1071 skinProvider = new class_1071();
    private final class_10442 itemModelManager = new class_10442();
    private final class_1060 textureManager = new class_1060();
    private final class_3283 resourcePacks = new class_3283();
    private long ticks;

    public class_310(Path runDirectory) {
        instance = this;
        this.runDirectory = runDirectory;
        this.field_1697 = runDirectory.toFile();
        this.window = new class_1041("Minecraft* 1.21.11 (stand-in)");
        this.field_1774 = new class_309(this);
        this.field_1729 = new class_312(this);
        this.field_1774.setup(window.method_4490());
        this.field_1729.setup(window.method_4490());
        this.field_1773 = new class_757(this);
        this.field_1705 = new class_329(this);
        this.field_1769 = new class_761(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public long ticks() {
        return ticks;
    }

    /** The signed-in player's profile (offline: a fixed name). */
    public GameProfile method_53462() {
        return profile;
    }

    public class_320 method_1548() {
        return session;
    }

    /** The online services: here a session service that finds no profile (there is no network). */
    public Services method_73361() {
        return SERVICES;
    }

    public record Services(SessionService comp_837) {
    }

    public interface SessionService {
        ProfileResult fetchProfile(UUID id, boolean requireSecure);
    }

    public class_1071 method_1582() {
        return skinProvider;
    }

    public class_10442 method_65386() {
        return itemModelManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_3283 method_1520() {
        return resourcePacks;
    }

    public Path method_1479() {
        return runDirectory.resolve("resourcepacks");
    }

    /** The loading overlay (none: resources load at start). */
    public Object method_18506() {
        // Always null, so no overlay ever exists here; Minecraft returns its current overlay, such
        // as the loading overlay shown during a resource reload.
        return null;
    }

    public boolean method_29043() {
        return true;
    }

    /** Leaves the world (saving it) for the title screen. */
    public void method_73360(class_2561 reason) {
        standin.client.Host.log("[World] " + reason.getString());
        disconnect();
    }

    /** Runs a task on the client thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Opens a screen, or returns to the game (or nothing) with null. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            field_1729.setLocked(false);
            screen.method_25423(window.method_4486(), window.method_4502());
        } else {
            field_1729.setLocked(field_1687 != null);
        }
    }

    /** Frames drawn in the last whole second. */
    public int method_47599() {
        return fps;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** The singleplayer server (only its save folder), null on a multiplayer server or outside a world. */
    public class_1132 method_1576() {
        return server;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    /** The main framebuffer: real GL textures the window's size. */
    public class_276 method_1522() {
        // Created on first use at the window's pixel size and never resized afterwards, unlike
        // Minecraft, which resizes its main framebuffer when the window size changes.
        if (framebuffer == null) framebuffer = new class_276(window.method_4489(), window.method_4506(), true);
        return framebuffer;
    }

    public boolean method_1569() {
        return true;
    }

    /** Joins a stand-in world with the player at its spawn: a save folder (singleplayer) or a server address. */
    public void joinWorld(class_638 world, java.nio.file.Path saveDir, class_642 serverInfo) {
        server = saveDir == null ? null : new class_1132(saveDir);
        serverEntry = serverInfo;
        networkHandler = new class_634();
        field_1687 = world;
        field_1724 = new class_746(this, world);
        field_1724.method_5814(0.5, 64.0, 0.5);
        field_1724.method_5773();
        world.addEntity(field_1724);
        networkHandler.addPlayer(field_1724.method_5667(), 0);
        method_1507(null);
    }

    /** Leaves the world for the title screen. */
    public void disconnect() {
        field_1687 = null;
        field_1724 = null;
        field_1765 = null;
        networkHandler = null;
        server = null;
        serverEntry = null;
        method_1507(null);
    }

    /** The pause menu. */
    public void method_20539(boolean pauseOnly) {
        if (field_1755 == null) method_1507(new class_433(!pauseOnly));
    }

    /** Stops the loop after this frame. */
    public void method_1592() {
        running = false;
    }

    public void method_1514() {
        long last = System.currentTimeMillis();
        while (running && !window.shouldClose()) {
            long frameStart = System.currentTimeMillis();
            Runnable task;
            while ((task = tasks.poll()) != null) task.run();
            int due = tickCounter.advance(frameStart - last);
            last = frameStart;
            for (int i = 0; i < Math.min(due, 10); i++) method_1574();
            method_1523(true);
            Driver.step(this);
            long spent = System.currentTimeMillis() - frameStart;
            // Frames are paced to about one per 16 ms by sleeping, with no frame-rate option
            // involved, unlike Minecraft, whose frame limit comes from the max framerate setting.
            if (spent < 16) {
                try {
                    Thread.sleep(16 - spent);
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        window.close();
    }

    /** One game tick. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) {
            field_1755.method_25393();
            ScreenEvents.fireAfterTick(field_1755);
        }
        field_1705.tick();
        if (field_1687 != null) {
            handleInputEvents();
            field_1687.tickEntities();
            field_1713.method_3057();
            field_1765 = field_1724 == null ? null : field_1724.crosshairTarget();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        ticks++;
    }

    /** Key bindings that open screens: the inventory (creative or survival). */
    private void handleInputEvents() {
        // Only the inventory binding is drained here, unlike Minecraft, whose input handling also
        // consumes hotbar, drop, chat, attack, use and other bindings each tick.
        while (field_1690.field_1822.method_1436()) {
            if (field_1755 == null && field_1724 != null) {
                method_1507(field_1724.method_7337() ? new class_481(field_1724) : new class_490(field_1724));
            }
        }
    }

    /** One frame. */
    public void method_1523(boolean tick) {
        Counts.ran("client.render");
        GL11.glClearColor(0.1f, 0.1f, 0.12f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        field_1729.method_1606(tickCounter.method_60636());
        GlWatch.beginFrame();
        field_1773.method_3192(tickCounter, true);
        GlWatch.endFrame();
        FrameLog.endFrame();
        Counts.endFrame();
        window.swapBuffers();
        framesThisSecond++;
        long second = System.currentTimeMillis() / 1000;
        if (second != fpsSecond) {
            fps = framesThisSecond;
            framesThisSecond = 0;
            fpsSecond = second;
        }
    }
}
