// Stand-in for Minecraft's AbstractClientPlayerEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }
}
