// Stand-in for Mojang's authlib Property (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
    public Property(String name, String value) {
        this(name, value, null);
    }
}
