// Stand-in for Mojang's DataFixerUpper Codec (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.serialization;

/** Turns values into a format and back. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
