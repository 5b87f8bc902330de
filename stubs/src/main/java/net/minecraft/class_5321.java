// Stand-in for Minecraft's RegistryKey (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
