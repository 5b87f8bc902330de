// Stand-in for Minecraft's ObjectAllocator (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_9922 {
    class_9922 TRIVIAL = new class_9922() {
    };
}
