// Stand-in for Minecraft's SimpleFramebufferFactory (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_9923(int width, int height, boolean useDepth, int clearColor) {
    public class_276 method_61952() {
        return new class_276(width, height, useDepth);
    }
}
