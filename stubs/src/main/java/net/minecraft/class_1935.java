// Stand-in for Minecraft's ItemConvertible (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
