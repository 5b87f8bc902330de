// Stand-in for Minecraft's IntegratedServerLoader: creates or loads a save folder and joins it (the game server is not rebuilt) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_7196 {
    private final class_310 client;
    private final class_32 storage;

    public class_7196(class_310 client, class_32 storage) {
        this.client = client;
        this.storage = storage;
    }

    /** Loads an existing save and joins it; onCancel runs when there is none. */
    public void method_57784(String levelName, Runnable onCancel) {
        Path save = storage.savesDir().resolve(levelName);
        try {
            JsonObject level = JsonParser.parseString(Files.readString(save.resolve("level.dat"))).getAsJsonObject();
            client.joinWorld(new class_638(level.get("name").getAsString()), save, null);
            client.field_1724.setCreative("creative".equals(level.get("gameMode").getAsString()));
        } catch (IOException | RuntimeException e) {
            standin.client.Host.log("[World] Could not load " + levelName + ": " + e);
            onCancel.run();
        }
    }

    /** Makes a new save folder with its level.dat, then joins it. */
    public void method_41895(String levelName, class_1940 info, class_5285 options, Function<class_7225.class_7874, ?> dimensions,
                             class_437 parent) {
        Path save = storage.savesDir().resolve(levelName);
        try {
            Files.createDirectories(save);
            JsonObject level = new JsonObject();
            level.addProperty("name", info.levelName());
            level.addProperty("gameMode", info.gameMode() == class_1934.field_9220 ? "creative" : "survival");
            level.addProperty("seed", options.seed());
            Files.writeString(save.resolve("level.dat"), level.toString());
            standin.client.Host.log("[World] Created " + save);
        } catch (IOException e) {
            standin.client.Host.log("[World] Could not create " + levelName + ": " + e);
            client.method_1507(parent);
            return;
        }
        method_57784(levelName, () -> client.method_1507(parent));
    }
}
