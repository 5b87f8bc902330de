// Stand-in for Fabric's Fabric Loader VersionParsingException (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api;

public class VersionParsingException extends Exception {
    public VersionParsingException(String message) {
        super(message);
    }
}
