// Stand-in for Minecraft's Session (the signed-in account; offline here) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.UUID;

public class class_320 {
    private final String username;
    private final UUID uuid;

    public class_320(String username, UUID uuid) {
        this.username = username;
        this.uuid = uuid;
    }

    public String method_1676() {
        return username;
    }

    public UUID method_44717() {
        return uuid;
    }
}
