// Stand-in for Mojang's brigadier StringArgumentType (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /** Takes all the rest of the input. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public Parsed<String> parse(String rest) {
        return new Parsed<>(rest, rest.length());
    }
}
