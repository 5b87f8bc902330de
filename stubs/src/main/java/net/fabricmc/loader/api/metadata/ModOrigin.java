// Stand-in for Fabric's Fabric Loader ModOrigin (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api.metadata;

import java.nio.file.Path;
import java.util.List;

public interface ModOrigin {
    /** The files the mod was loaded from (its jar). */
    List<Path> getPaths();
}
