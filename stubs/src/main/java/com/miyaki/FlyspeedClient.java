// Stand-in for the Flyspeed mod: its client side holding the config, persisted to config/flyspeed.json (not its code): written from the mod's calls for the stand-in host.
package com.miyaki;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miyaki.client.FlyspeedConfig;

public final class FlyspeedClient {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static FlyspeedConfig config = new FlyspeedConfig();
    private static Path file;

    private FlyspeedClient() {
    }

    /** Loaded by the host before the mods' entrypoints. */
    public static void load(Path configDir) {
        file = configDir.resolve("flyspeed.json");
        try {
            FlyspeedConfig loaded = GSON.fromJson(Files.readString(file), FlyspeedConfig.class);
            if (loaded != null) config = loaded;
        } catch (Exception ignored) {
        }
    }

    public static FlyspeedConfig getConfig() {
        return config;
    }

    public static void saveConfig() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (Exception e) {
            throw new IllegalStateException("Flyspeed could not save its config", e);
        }
    }
}
