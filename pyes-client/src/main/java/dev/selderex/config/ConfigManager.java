package dev.selderex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps every module's settings and the client-wide flags in one JSON file in the config
 * directory.
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("pyes-client.json");

    private boolean customTitleScreen = true;
    private boolean animations = true;
    private int castleMode = 1;
    private boolean worldGui = false;
    private WorldGuiQuality worldGuiQuality = WorldGuiQuality.STANDARD;
    private float hudSettingsPanelScale = 1.0f;

    /**
     * How sharp the in-world panel is drawn: pixels of its texture per window pixel.
     */
    public enum WorldGuiQuality {
        STANDARD(1.0);

        private final double scale;

        WorldGuiQuality(double scale) {
            this.scale = scale;
        }

        /** The scale for a window this size, kept under 4096 pixels on the long side. */
        public double renderScale(int physicalWidth, int physicalHeight) {
            return Math.min(scale, 4096.0 / Math.max(1, Math.max(physicalWidth, physicalHeight)));
        }
    }

    /**
     * Runs after the module manager exists. Each module reads its own object by name; a missing or
     * broken file keeps every default.
     */
    public void load() {
        JsonObject root;
        try {
            if (!Files.exists(file)) return;
            root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (Exception e) {
            SeldeRex.LOGGER.warn("[PYES Client] Config {} unreadable, keeping defaults: {}", file, e.toString());
            return;
        }
        if (root.has("modules") && root.get("modules").isJsonObject()) {
            JsonObject modules = root.getAsJsonObject("modules");
            for (Module module : SeldeRex.getModuleManager().getModules()) {
                JsonElement json = modules.get(module.getName());
                if (json == null || !json.isJsonObject()) continue;
                try {
                    module.fromJson(json.getAsJsonObject());
                } catch (Exception e) {
                    SeldeRex.LOGGER.warn("[PYES Client] Settings of {} unreadable: {}", module.getName(), e.toString());
                }
            }
        }
        try {
            if (root.has("customTitleScreen")) customTitleScreen = root.get("customTitleScreen").getAsBoolean();
            if (root.has("animations")) animations = root.get("animations").getAsBoolean();
            if (root.has("castleMode")) castleMode = Math.floorMod(root.get("castleMode").getAsInt(), 3);
            if (root.has("worldGui")) worldGui = root.get("worldGui").getAsBoolean();
            if (root.has("worldGuiQuality")) worldGuiQuality = WorldGuiQuality.valueOf(root.get("worldGuiQuality").getAsString());
            if (root.has("hudSettingsPanelScale")) {
                hudSettingsPanelScale = Math.max(0.5f, Math.min(2.0f, root.get("hudSettingsPanelScale").getAsFloat()));
            }
        } catch (Exception e) {
            SeldeRex.LOGGER.warn("[PYES Client] Global settings unreadable: {}", e.toString());
        }
    }

    /**
     * Writes the whole file. It runs on every drag, toggle and resize, so a failure is logged and
     * never thrown.
     */
    public void save() {
        try {
            JsonObject root = new JsonObject();
            JsonObject modules = new JsonObject();
            if (SeldeRex.getModuleManager() != null) {
                for (Module module : SeldeRex.getModuleManager().getModules()) modules.add(module.getName(), module.toJson());
            }
            root.add("modules", modules);
            root.addProperty("customTitleScreen", customTitleScreen);
            root.addProperty("animations", animations);
            root.addProperty("castleMode", castleMode);
            root.addProperty("worldGui", worldGui);
            root.addProperty("worldGuiQuality", worldGuiQuality.name());
            root.addProperty("hudSettingsPanelScale", hudSettingsPanelScale);
            Files.createDirectories(file.getParent());
            // Written beside the file and moved over it, so a crash never leaves half a file.
            Path temporary = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(temporary, GSON.toJson(root));
            Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (Exception e) {
            SeldeRex.LOGGER.error("[PYES Client] Could not save config {}: {}", file, e.toString());
        }
    }

    public boolean isCustomTitleScreen() {
        return customTitleScreen;
    }

    /** Saves at once: no caller saves after it. */
    public void setCustomTitleScreen(boolean customTitleScreen) {
        this.customTitleScreen = customTitleScreen;
        save();
    }

    public boolean isAnimations() {
        return animations;
    }

    /** 0 off, 1 live 3D castle, 2 HD castle. */
    public int getCastleMode() {
        return castleMode;
    }

    /** Off, 3D, HD, then off again; saves at once. */
    public void cycleCastleMode() {
        castleMode = (castleMode + 1) % 3;
        save();
    }

    public boolean isWorldGui() {
        return worldGui;
    }

    public void setWorldGui(boolean worldGui) {
        this.worldGui = worldGui;
    }

    public WorldGuiQuality getWorldGuiQuality() {
        return worldGuiQuality;
    }

    public float getHudSettingsPanelScale() {
        return hudSettingsPanelScale;
    }
}
