package com.torteza.smoothcam;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads and writes the freelook settings as JSON in the config directory.
 */
@Environment(EnvType.CLIENT)
public final class PyesFreelookConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private PyesFreelookConfigManager() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(PyesSmoothCamClient.MOD_ID + ".json");
    }

    /**
     * The saved settings, or the defaults when the file is missing or unreadable; clamped either
     * way.
     */
    public static PyesFreelookConfig load() {
        PyesFreelookConfig config = null;
        try {
            config = GSON.fromJson(Files.readString(file()), PyesFreelookConfig.class);
        } catch (Exception ignored) {
        }
        if (config == null) config = new PyesFreelookConfig();
        config.clamp();
        return config;
    }

    public static void save(PyesFreelookConfig config) {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(config));
        } catch (Exception ignored) {
        }
    }
}
