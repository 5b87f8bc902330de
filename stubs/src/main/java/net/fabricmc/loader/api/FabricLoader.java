// Stand-in for Fabric's Fabric Loader API (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import standin.client.Mods;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Mods.LOADER;
    }

    /** {@code <gameDir>/config}. */
    Path getConfigDir();

    Path getGameDir();

    boolean isModLoaded(String id);

    Optional<ModContainer> getModContainer(String id);

    /** The loaded mods plus minecraft, fabricloader and java. */
    Collection<ModContainer> getAllMods();
}
