// Stand-in for Minecraft's CommandRegistryAccess (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_7157 {
}
