/*
 * Client entry point that builds the config, module and HUD managers and registers the HUD editor
 * key. It also hooks screen rendering, shutdown and tick events. The managers live in static
 * fields exposed by accessors, so they are null until onInitializeClient has run.
 */
package dev.selderex;

import dev.selderex.config.ConfigManager;
import dev.selderex.gui.HudEditScreen;
import dev.selderex.hud.HudRenderer;
import dev.selderex.module.Module;
import dev.selderex.module.ModuleManager;
import dev.selderex.module.impl.SeldeRexWatermarkModule;
import dev.selderex.optimization.PerformanceOptimizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class SeldeRex implements ClientModInitializer {

    public static final String MOD_ID  = "selderex";
    public static final String MOD_NAME = "PYES Client";
    public static final String MOD_VER  = "1.1.2";
    public static final Logger LOGGER   = LoggerFactory.getLogger(MOD_ID);

    /**
     * Set once in onInitializeClient and shared through the static accessors below.
     */
    private static SeldeRex      instance;
    private static ModuleManager   moduleManager;
    private static ConfigManager   configManager;
    private static HudRenderer     hudRenderer;

    /** RIGHT SHIFT opens the HUD editor screen. */
    public static class_304 OPEN_KEY;

    @Override
    public void onInitializeClient() {
        instance = this;
        LOGGER.info("[PYES Client] Booting v{} ...", MOD_VER);

        // ── Key Binding ────────────────────────────────────────────────────────
        OPEN_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.selderex.open",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            new class_304.class_11900(class_2960.method_60655(MOD_ID, "category"))
        ));

        // ── Core systems ──────────────────────────────────────────────────────
        configManager = new ConfigManager();
        // Both managers are constructed before configManager.load() runs, so they already exist
        // when saved settings are read.
        moduleManager = new ModuleManager();
        hudRenderer   = new HudRenderer();

        // Constructed for its side effects only
        new PerformanceOptimizer();

        // ── Load saved config ─────────────────────────────────────────────────
        configManager.load();
        // Called right after load so the cache is built from the loaded state.
        moduleManager.updateEnabledCache();

        // ── Render watermark on the pause and inventory screens ───────────────
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // For each newly initialised screen of these three types, a listener is added to that
            // screen instance alone, so it lasts only as long as the screen does.
            if (screen instanceof class_433 || screen instanceof class_490 || screen instanceof class_481) {
                ScreenEvents.afterRender(screen).register((currentScreen, context, mouseX, mouseY, tickDelta) -> {
                    // The module is looked up by name on every frame. If no module has this name,
                    // find yields empty, orElse gives null, the instanceof test fails and nothing
                    // is drawn.
                    Module module = moduleManager.find("PYES Client Watermark").orElse(null);
                    if (module instanceof SeldeRexWatermarkModule wm) {
                        wm.renderOnScreen(context);
                    }
                });
            }
        });

        // ── Save config on shutdown ───────────────────────────────────────────
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            LOGGER.info("[PYES Client] Saving config on shutdown...");
            // Runs while the client is stopping, so changes made during the session are written
            // out.
            configManager.save();
        });

        // ── RIGHT SHIFT → open HUD editor ────────────────────────────────────
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop keeps going while method_1436 returns true. A HudEditScreen is opened only
            // while client.field_1755 is null.
            while (OPEN_KEY.method_1436()) {
                if (client.field_1755 == null) {
                    class_310.method_1551().method_1507(new HudEditScreen());
                }
            }
        });

        // The count is logged after config loading, from getModules() on the manager built above.
        LOGGER.info("[PYES Client] Ready - {} modules loaded.", moduleManager.getModules().size());
    }

    // ── Accessors ─────────────────────────────────────────────────────────────
    public static SeldeRex getInstance() { return instance; }
    /**
     * Returns null if called before onInitializeClient has assigned the field; the other accessors
     * behave the same way.
     */
    public static ModuleManager getModuleManager() { return moduleManager; }
    public static ConfigManager getConfigManager() { return configManager; }
    public static HudRenderer getHudRenderer() { return hudRenderer; }
}
