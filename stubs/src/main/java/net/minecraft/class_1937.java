// Stand-in for Minecraft's World (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_1937 {
}
