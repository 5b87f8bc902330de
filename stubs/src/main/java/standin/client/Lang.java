// Part of the stand-in host (not Minecraft's code): translations from every mod's
// assets/<namespace>/lang/en_us.json.
package standin.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Merges every root's en_us.json into one map, where a repeated key keeps the later text; no other
 * language is read.
 */
public final class Lang {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Lang() {
    }

    static void load(Path modRoot) throws IOException {
        Path assets = modRoot.resolve("assets");
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path ns : namespaces.toList()) {
                Path file = ns.resolve("lang/en_us.json");
                if (!Files.isRegularFile(file)) continue;
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
                    TEXTS.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    /** The translation, or the key itself when none is loaded. */
    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
