// Stand-in for Minecraft's NativeImageBackedTexture (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

public class class_1043 {
    private final Supplier<String> label;
    private class_1011 image;
    private int uploads;

    public class_1043(Supplier<String> label, class_1011 image) {
        this.label = label;
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }

    public void method_4526(class_1011 image) {
        this.image = image;
    }

    /** Sends the image to the GPU (counted here). */
    public void method_4524() {
        uploads++;
    }

    public class_12137 method_75484() {
        return RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST);
    }

    @Override
    public String toString() {
        return label.get() + " " + image.method_4307() + "x" + image.method_4323();
    }
}
