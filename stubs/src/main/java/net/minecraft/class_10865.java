// Stand-in for Minecraft's GlBackend: the OpenGL device (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.textures.GpuTexture;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public class class_10865 implements GpuDevice {
    private final Buffers buffers = new Buffers();

    /** The device's buffer bookkeeping, handed to textures making their framebuffers. */
    public static final class Buffers {
    }

    private static boolean lost;

    /** The driver's "device lost": the next clear fails, as a lost GPU device would. */
    public static void loseOnce() {
        lost = true;
    }

    public Buffers method_68401() {
        return buffers;
    }

    /** Clears real textures through their framebuffer. */
    @Override
    public CommandEncoder createCommandEncoder() {
        return (color, clearColor, depth, clearDepth) -> {
            if (lost) {
                lost = false;
                throw new IllegalStateException("GPU device lost");
            }
            int fbo = ((class_10868) color).method_68426(buffers, depth);
            int previous = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, fbo);
            GL11.glClearColor((clearColor >> 16 & 255) / 255f, (clearColor >> 8 & 255) / 255f, (clearColor & 255) / 255f, (clearColor >>> 24) / 255f);
            GL11.glClearDepth(clearDepth);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | (depth != null ? GL11.GL_DEPTH_BUFFER_BIT : 0));
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previous);
        };
    }
}
