// Stand-in for Mojang's brigadier CommandDispatcher (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike brigadier, register here keeps a repeated literal as a separate root instead of merging
 * it into one tree, and it returns the builder rather than a built node.
 */
public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** Whether a registered command starts with this word. */
    public boolean knows(String input) {
        String first = input.strip().split(" ", 2)[0];
        return roots.stream().anyMatch(r -> r.getLiteral().equals(first));
    }

    /** Walks the tree word by word, literals first, and runs the command at the end. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<? extends ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        String rest = input.strip();
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            int used = 0;
            String word = rest.split(" ", 2)[0];
            for (ArgumentBuilder<S, ?> child : level) {
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                    next = child;
                    used = word.length();
                    break;
                }
            }
            if (next == null) {
                // Only the first argument child is tried here, whereas brigadier tries every
                // argument child that applies at this point.
                for (ArgumentBuilder<S, ?> child : level) {
                    if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                        ArgumentType.Parsed<?> parsed = argument.getType().parse(rest);
                        arguments.put(argument.getName(), parsed.value());
                        next = child;
                        used = parsed.length();
                        break;
                    }
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            level = next.children();
            rest = rest.substring(used).strip();
        }
        if (node == null || node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
