// Stand-in for Mojang's DataFixerUpper DynamicOps (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.serialization;

/** How values of a format are written (here only the JSON format is served). */
public interface DynamicOps<T> {
}
