// Stand-in for Minecraft's ComponentType (a kind of data an item stack can carry) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_9331<T>(String name) {
}
