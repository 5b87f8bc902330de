/*
 * Parses config/pyes-client.json under a game directory with Gson on every call, so each read sees
 * the file as last saved.
 */
package dev.selderex.testing;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads the client's saved config file. */
public final class Config {
    private Config() {
    }

    public static JsonObject read(Path gameDir) throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/pyes-client.json"))).getAsJsonObject();
    }

    /** One module's saved settings. */
    public static JsonObject module(Path gameDir, String name) throws Exception {
        // Returns null when the module has no saved entry; a missing "modules" object makes this
        // call throw.
        return read(gameDir).getAsJsonObject("modules").getAsJsonObject(name);
    }
}
