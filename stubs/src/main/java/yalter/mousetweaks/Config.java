// Stand-in for the Mouse Tweaks mod: its config holder, persisted to config/mousetweaks.json (not its code): written from the mod's calls for the stand-in host.
package yalter.mousetweaks;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean rmbTweak = true;
    public boolean lmbTweakWithItem = true;
    public boolean lmbTweakWithoutItem = true;
    public boolean wheelTweak = true;
    private transient Path file;

    static Config load(Path file) {
        Config config = null;
        try {
            config = GSON.fromJson(Files.readString(file), Config.class);
        } catch (Exception ignored) {
        }
        if (config == null) config = new Config();
        config.file = file;
        return config;
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (Exception e) {
            throw new IllegalStateException("Mouse Tweaks could not save its config", e);
        }
    }
}
