// Stand-in for Mojang's brigadier ArgumentType (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.brigadier.arguments;

/** Reads one argument from the rest of the input; returns the value and how many characters it took. */
public interface ArgumentType<T> {
    Parsed<T> parse(String rest);

    record Parsed<T>(T value, int length) {
    }
}
