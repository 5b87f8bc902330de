// Stand-in for Mojang's brigadier CommandSyntaxException (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
