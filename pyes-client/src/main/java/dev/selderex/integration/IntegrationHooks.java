/*
 * Connects the SeldeRex module manager to separate client mods through module name constants and
 * reflection. Most methods catch Throwable, so when a target class, field or method is absent they
 * either do nothing or return the caller's fallback. The module-state helpers read or change
 * modules by name. The player helpers write a field or call a method on a player object they are
 * given, and the settings helpers look up a client's static INSTANCE and open its screen. The
 * freelook helpers read and write int fields on a static config object, clamp it and save it.
 */
package dev.selderex.integration;

import dev.selderex.SeldeRex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public final class IntegrationHooks {
    public static final String PLAYER_MODULE = "PYES Player";
    public static final String INVENTORY_MODULE = "PYES Inventory";
    public static final String FREELOOK_MODULE = "PYES Freelook";
    public static final String SHULKER_MODULE = "PYES Shulker";
    public static final String LEGACY_SHULKER_MODULE = "Shulker Tooltip";
    /**
     * Keys already passed to markFirstInitialization; access goes through that synchronized
     * method.
     */
    private static final Set<String> INITIALIZED = new HashSet<>();

    private IntegrationHooks() {}

    /**
     * Returns true only the first time a given key is seen; later calls with the same key return
     * false.
     */
    public static synchronized boolean markFirstInitialization(String key) {
        return INITIALIZED.add(key);
    }

    /**
     * Returns the fallback when there is no module manager, when no module has that name, or when
     * anything throws.
     */
    public static boolean isEnabled(String moduleName, boolean fallback) {
        try {
            if (SeldeRex.getModuleManager() == null) return fallback;
            return SeldeRex.getModuleManager().find(moduleName)
                .map(dev.selderex.module.Module::isEnabled)
                .orElse(fallback);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    public static void syncPlayerState(Object player) {
        if (player == null) return;
        try {
            // Writes a public boolean field named customEffectsEnabled; the player module counts
            // as enabled when it cannot be found.
            player.getClass().getField("customEffectsEnabled").setBoolean(player, isEnabled(PLAYER_MODULE, true));
        } catch (Throwable ignored) {}
    }

    public static void consumePlayerInternalToggle(Object player) {
        if (player == null) return;
        try {
            Field field = player.getClass().getDeclaredField("toggleEffectsKey");
            field.setAccessible(true);
            Object keyBinding = field.get(player);
            if (keyBinding == null) return;
            Method wasPressed = keyBinding.getClass().getMethod("method_1436");
            // method_1436 is called repeatedly until it returns something other than Boolean.TRUE.
            while (Boolean.TRUE.equals(wasPressed.invoke(keyBinding))) {}
        } catch (Throwable ignored) {}
    }

    public static void resetFreelook() {
        try {
            Class<?> owner = Class.forName("com.torteza.smoothcam.PyesSmoothCamClient");
            Method reset = owner.getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(null);
        } catch (Throwable ignored) {}
    }

    public static void syncLegacyShulker(boolean enabled) {
        try {
            if (SeldeRex.getModuleManager() == null) return;
            Optional<dev.selderex.module.Module> legacy = SeldeRex.getModuleManager().find(LEGACY_SHULKER_MODULE);
            // setEnabled is called only when the legacy module exists and its state differs from
            // enabled.
            if (legacy.isPresent() && legacy.get().isEnabled() != enabled) {
                legacy.get().setEnabled(enabled);
            }
        } catch (Throwable ignored) {}
    }

    public static void openPlayerSettings() {
        openSettings("com.obnevio.pyesplayer.PyesPlayerClient", "INSTANCE", "com.obnevio.pyesplayer.PlayerListScreen");
    }

    public static void openInventorySettings() {
        openSettings("com.obnevio.inventorylayout.InventoryLayoutClient", "INSTANCE", "com.obnevio.inventorylayout.LayoutScreen");
    }

    /**
     * Needs a public static instance field and a public constructor whose single parameter has
     * exactly the client's type; if the field is null or any lookup fails, the current screen is
     * left unchanged.
     */
    private static void openSettings(String clientClassName, String instanceFieldName, String screenClassName) {
        try {
            Class<?> clientClass = Class.forName(clientClassName);
            Object instance = clientClass.getField(instanceFieldName).get(null);
            if (instance == null) return;
            Class<?> screenClass = Class.forName(screenClassName);
            Object screen = screenClass.getConstructor(clientClass).newInstance(instance);
            Class<?> minecraftClass = Class.forName("net.minecraft.class_310");
            Object minecraft = minecraftClass.getMethod("method_1551").invoke(null);
            Class<?> baseScreenClass = Class.forName("net.minecraft.class_437");
            // method_1507 is looked up by its class_437 parameter type, so a screen whose class
            // does not inherit it fails the call.
            minecraftClass.getMethod("method_1507", baseScreenClass).invoke(minecraft, screen);
        } catch (Throwable ignored) {}
    }

    /**
     * All four names count as external, but only the player and inventory modules have a screen
     * opened by openExternalSettings.
     */
    public static boolean isExternalSettingsModule(dev.selderex.module.Module module) {
        if (module == null) return false;
        String name = module.getName();
        return PLAYER_MODULE.equals(name)
            || INVENTORY_MODULE.equals(name)
            || FREELOOK_MODULE.equals(name)
            || SHULKER_MODULE.equals(name);
    }

    public static boolean opensDirectlyFromDashboard(dev.selderex.module.Module module) {
        if (module == null) return false;
        String name = module.getName();
        return PLAYER_MODULE.equals(name) || INVENTORY_MODULE.equals(name);
    }

    /**
     * For the freelook and shulker names this does nothing.
     */
    public static void openExternalSettings(dev.selderex.module.Module module) {
        if (module == null) return;
        if (PLAYER_MODULE.equals(module.getName())) openPlayerSettings();
        else if (INVENTORY_MODULE.equals(module.getName())) openInventorySettings();
    }

    /**
     * The static config field is read again on every call rather than cached; null is returned
     * when the class or field is missing.
     */
    private static Object freelookConfig() {
        try {
            Class<?> owner = Class.forName("com.torteza.smoothcam.PyesSmoothCamClient");
            Field field = owner.getDeclaredField("config");
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The fallback is returned when there is no config, no public field with that name, or a field
     * that cannot be read as an int.
     */
    public static int getFreelookSetting(String settingName, int fallback) {
        Object config = freelookConfig();
        if (config == null) return fallback;
        try {
            return config.getClass().getField(settingName).getInt(config);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    public static void adjustFreelookSetting(String settingName, int delta) {
        Object config = freelookConfig();
        if (config == null) return;
        try {
            Field field = config.getClass().getField(settingName);
            // Example: a value of 5 with delta -2 is set to 3 and then clamped. If clamp or save
            // throws, the changed value is left in memory without being saved.
            field.setInt(config, field.getInt(config) + delta);
            config.getClass().getMethod("clamp").invoke(config);
            Class<?> manager = Class.forName("com.torteza.smoothcam.PyesFreelookConfigManager");
            // The save method is looked up with the config object's runtime class as its parameter
            // type.
            manager.getMethod("save", config.getClass()).invoke(null, config);
        } catch (Throwable ignored) {}
    }
}
