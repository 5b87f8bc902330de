// Stand-in for Minecraft's Drawable (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
