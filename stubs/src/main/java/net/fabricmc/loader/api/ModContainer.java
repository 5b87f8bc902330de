// Stand-in for Fabric's Fabric Loader ModContainer (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api;

import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

public interface ModContainer {
    ModMetadata getMetadata();

    ModOrigin getOrigin();

    /** The mod this one is nested in (none here: every mod is its own jar). */
    Optional<ModContainer> getContainingMod();
}
