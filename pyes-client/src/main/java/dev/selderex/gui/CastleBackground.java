/*
 * Plays a looping frame animation, packed as a zip of encoded images, as a full-screen background
 * that pans with the mouse. The caller invokes draw repeatedly. The first call starts reading the
 * zip on another thread. Later calls choose a frame from elapsed time, decode it off-thread, and
 * push it into one texture registered under TEXTURE. At most one decode runs at a time, and
 * displayed and decoding record which frame is on the texture and which is pending. Any runtime
 * failure sets failed, releases everything through close, and disables drawing for good.
 */
package dev.selderex.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_10799;
import net.minecraft.class_12137;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

final class CastleBackground implements AutoCloseable {
    private static final class_2960 TEXTURE = class_2960.method_60655("selderex", "king_castle_playback");
    private static final String FRAMES = "/assets/selderex/textures/gui/king/castle.zip";
    private class_1060 manager;
    private class_1043 texture;
    private List<byte[]> frames;
    private CompletableFuture<List<byte[]>> loading;
    private CompletableFuture<class_1011> nextFrame;
    private long start;
    /**
     * -1 means no frame has reached the texture yet; close resets it so the next frame differs.
     */
    private int displayed = -1;
    private int decoding = -1;
    /**
     * Once set, it is never cleared, not even by close.
     */
    private boolean failed;

    /**
     * Returns true only when the texture was drawn. It returns false while the zip is loading,
     * before the first frame is decoded, after a failure, or when the area is empty.
     */
    boolean draw(class_310 client, class_332 ctx, int width, int height, int mouseX, int mouseY) {
        if (failed || width < 1 || height < 1) {
            return false;
        }
        if (loading == null) {
            loading = CompletableFuture.supplyAsync(CastleBackground::loadFrames);
        }
        if (!loading.isDone()) {
            return false;
        }
        try {
            if (frames == null) {
                // join wraps a loading failure in a CompletionException, a RuntimeException, so
                // the catch below handles it.
                frames = loading.join();
                // The clock starts once frames exist, so playback begins at frame 0 rather than at
                // a frame skipped during loading.
                start = System.nanoTime();
            }
            if (nextFrame != null && nextFrame.isDone()) {
                class_1011 frame = nextFrame.join();
                nextFrame = null;
                // The first decoded frame creates and registers the texture; later frames go to
                // the existing texture instead of being registered again.
                if (texture == null) {
                    texture = new class_1043(() -> "PYES animated castle", frame){
                        @Override
                        public class_12137 method_75484() {
                            // Frames are sampled with linear filtering, which smooths the scaled,
                            // overscanned image.
                            return RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR);
                        }
                    };
                    manager = client.method_1531();
                    manager.method_4616(TEXTURE, texture);
                } else {
                    texture.method_4526(frame);
                    texture.method_4524();
                }
                // The finished decode is always for the index stored in decoding when it was
                // started.
                displayed = decoding;
            }
            // Each frame is shown for 50 ms; only one frame is decoded at a time.
            int frame = (int)((System.nanoTime() - start) / 50000000L % frames.size());
            // If decoding lags, frames are skipped. For example, 1.23 s elapsed gives 24, which is
            // frame 4 of 20, and the next decode targets whatever frame is current then.
            if (nextFrame == null && frame != displayed) {
                decoding = frame;
                // The bytes are captured in a local, so the async task never reads the frames
                // field, which close can null.
                byte[] compressed = frames.get(frame);
                nextFrame = CompletableFuture.supplyAsync(() -> CastleBackground.decode(compressed));
            }
        }
        catch (RuntimeException ignored) {
            failed = true;
            // close disposes of any pending decode and unregisters the texture.
            close();
            return false;
        }
        if (texture == null) {
            return false;
        }
        class_1011 image = texture.method_4525();
        int imageWidth = image.method_4307();
        int imageHeight = image.method_4323();
        // Cover the screen with a slight overscan so the image can pan with the mouse.
        double scale = Math.max((double)width / imageWidth, (double)height / imageHeight) * 1.035D;
        int visibleWidth = Math.max(1, (int)Math.round(width / scale));
        int visibleHeight = Math.max(1, (int)Math.round(height / scale));
        float parallaxX = Math.clamp(2.0F * mouseX / width - 1.0F, -1.0F, 1.0F);
        float parallaxY = Math.clamp(2.0F * mouseY / height - 1.0F, -1.0F, 1.0F);
        // The offset stays between 0.2 and 0.8 of the slack and is centred when the mouse is
        // mid-screen. A mouse at the left edge gives 43*0.2=8.6.
        float u = (imageWidth - visibleWidth) * (0.5F + 0.3F * parallaxX);
        float v = (imageHeight - visibleHeight) * (0.5F + 0.3F * parallaxY);
        ctx.method_25293(class_10799.field_56883, TEXTURE, 0, 0, u, v, width, height, visibleWidth, visibleHeight, imageWidth, imageHeight, -1);
        return true;
    }

    /**
     * Each zip entry, in stored order, becomes one frame's bytes. A missing resource, a read error
     * or an empty zip throws IllegalStateException.
     */
    private static List<byte[]> loadFrames() {
        InputStream resource = CastleBackground.class.getResourceAsStream(FRAMES);
        if (resource == null) {
            throw new IllegalStateException("Castle animation is missing");
        }
        try (ZipInputStream zip = new ZipInputStream(resource)) {
            ArrayList<byte[]> loaded = new ArrayList<>();
            while (zip.getNextEntry() != null) {
                loaded.add(zip.readAllBytes());
            }
            if (loaded.isEmpty()) {
                throw new IOException("Castle animation is empty");
            }
            return loaded;
        }
        catch (IOException exception) {
            throw new IllegalStateException("Could not read the castle animation", exception);
        }
    }

    private static class_1011 decode(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            // ImageIO.read returns null when no installed reader recognises the bytes.
            if (image == null) {
                throw new IOException("Invalid castle frame");
            }
            int width = image.getWidth();
            int height = image.getHeight();
            // getRGB returns row-major packed pixels, so index y*width+x addresses pixel (x,y).
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            class_1011 output = new class_1011(width, height, false);
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    output.method_61941(x, y, pixels[y * width + x]);
                }
            }
            return output;
        }
        catch (IOException exception) {
            throw new IllegalStateException("Could not decode a castle frame", exception);
        }
    }

    @Override
    public void close() {
        if (nextFrame != null) {
            // A decode still running is closed once it finishes, so its image is not left open.
            nextFrame.thenAccept(class_1011::close);
        }
        if (manager != null) {
            manager.method_4615(TEXTURE);
        }
        nextFrame = null;
        manager = null;
        texture = null;
        frames = null;
        loading = null;
        // failed and decoding are left as they are, so after a plain close the next draw reloads
        // the zip.
        displayed = -1;
    }
}
