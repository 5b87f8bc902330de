// Stand-in for Minecraft's RegistryWrapper (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_7225 {
    /** Lookup of every registry (the stand-in has one: items). */
    interface class_7874 {
    }
}
