// Stand-in for Fabric API (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.api;

/** A mod's client entrypoint, called once by the stand-in loader at start. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
