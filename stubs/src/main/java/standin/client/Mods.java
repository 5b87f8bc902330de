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
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

/**
 * Reads each root's fabric.mod.json into a Mod record that serves as its own container, metadata
 * and origin, and answers FabricLoader queries from those mods followed by three built-in entries.
 * getConfigDir and getGameDir need load to have run first, since gameDir is set there.
 */
public final class Mods implements FabricLoader {
    public static final Mods LOADER = new Mods();

    /** One mod: its id, version, name, client entrypoints and where it lives (null for the built-in ones). */
    public record Mod(String id, String version, String name, List<String> clientEntrypoints, Path path, Path root)
            implements ModContainer, ModMetadata, ModOrigin {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public ModOrigin getOrigin() {
            return this;
        }

        @Override
        public Optional<ModContainer> getContainingMod() {
            return Optional.empty();
        }

        @Override
        public List<Path> getPaths() {
            return path == null ? List.of() : List.of(path);
        }

        @Override
        public String getType() {
            return path == null ? "builtin" : "fabric";
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Version getVersion() {
            try {
                return Version.parse(version);
            } catch (VersionParsingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The game, the loader and Java, as the loader lists them beside the mods. */
    private static final List<Mod> BUILT_IN = List.of(
            new Mod("minecraft", "1.21.11", "Minecraft", List.of(), null, null),
            new Mod("fabricloader", "0.17.3", "Fabric Loader", List.of(), null, null),
            new Mod("java", Runtime.version().feature() + ".0.0", "Java", List.of(), null, null));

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
            // A repeated id is simply added again and getModContainer returns the first match,
            // whereas Fabric Loader refuses to start with duplicate mod ids.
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
    public boolean isModLoaded(String id) {
        return getModContainer(id).isPresent();
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return getAllMods().stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        List<ModContainer> all = new ArrayList<>(mods);
        all.addAll(BUILT_IN);
        return all;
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
