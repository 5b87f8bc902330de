// Stand-in for Minecraft's NativeImage (pixels in memory; PNG and JPEG read through ImageIO) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        if (image == null) throw new IOException("Not an image");
        class_1011 result = new class_1011(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /** Sets one pixel (ARGB). */
    public void method_61941(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    public int getArgb(int x, int y) {
        return pixels[y * width + x];
    }

    @Override
    public void close() {
    }
}
