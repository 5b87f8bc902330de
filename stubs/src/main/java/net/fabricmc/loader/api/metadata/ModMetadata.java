// Stand-in for Fabric's Fabric Loader ModMetadata (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getType();

    String getId();

    String getName();

    Version getVersion();
}
