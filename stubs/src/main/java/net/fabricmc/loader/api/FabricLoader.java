// Stand-in for Fabric Loader's API (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.client.Mods;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Mods.LOADER;
    }

    /** {@code <gameDir>/config}. */
    Path getConfigDir();

    Path getGameDir();
}
