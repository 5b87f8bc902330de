// Stand-in for Mojang's brigadier library (not its code): written from the mod's calls for the stand-in host.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
