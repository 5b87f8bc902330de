// Part of the stand-in host (Fabric Loader's side, not Fabric's code): the loaded mods read from
// their fabric.mod.json, and the FabricLoader the mods ask.
package standin.client;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

public final class Mods implements FabricLoader {
    public static final Mods LOADER = new Mods();

    /** One mod: its id, version, name, client entrypoints and where it lives. */
    public record Mod(String id, String version, String name, List<String> clientEntrypoints, Path path, Path root) {
    }

    private final List<Mod> mods = new ArrayList<>();
    private Path gameDir;

    private Mods() {
    }

    public void load(Path gameDir, List<Path> roots) throws IOException {
        this.gameDir = gameDir;
        for (Path path : roots) {
            Path root = root(path);
            JsonObject json = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
            List<String> client = new ArrayList<>();
            JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
            if (entrypoints.has("client")) {
                for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                    client.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
                }
            }
            String id = json.get("id").getAsString();
            mods.add(new Mod(id, json.get("version").getAsString(),
                    json.has("name") ? json.get("name").getAsString() : id, client, path, root));
        }
    }

    /** The top of a mod (or the host): the folder itself, or the inside of the jar. */
    public static Path root(Path path) throws IOException {
        return Files.isDirectory(path) ? path : open(path).getPath("/");
    }

    private static FileSystem open(Path jar) throws IOException {
        URI uri = URI.create("jar:" + jar.toUri());
        try {
            return FileSystems.newFileSystem(uri, Map.of());
        } catch (java.nio.file.FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(uri);
        }
    }

    public List<Mod> list() {
        return mods;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }
}
