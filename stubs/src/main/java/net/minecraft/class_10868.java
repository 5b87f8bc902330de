// Stand-in for Minecraft's GlTexture: a real OpenGL texture (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.textures.GpuTexture;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;

public class class_10868 extends GpuTexture {
    private final int glId;
    private final Map<class_10868, Integer> framebuffers = new HashMap<>();

    /** A colour (RGBA8) or depth (DEPTH_COMPONENT32) texture of this size. */
    public class_10868(int width, int height, boolean depth) {
        super(width, height);
        glId = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, glId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        if (depth) {
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL14.GL_DEPTH_COMPONENT32, width, height, 0, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, 0L);
        } else {
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, 0L);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    public int method_68427() {
        return glId;
    }

    /** The framebuffer drawing into this texture (and the depth texture), made on first use. */
    public int method_68426(class_10865.Buffers buffers, GpuTexture depth) {
        // The buffers argument goes unused: this stub makes and attaches the framebuffer with
        // direct GL calls, while Minecraft's GlTexture has the device's buffer manager create and
        // set it up.
        return framebuffers.computeIfAbsent((class_10868) depth, d -> {
            int fbo = GL30.glGenFramebuffers();
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fbo);
            GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, glId, 0);
            if (d != null) GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, d.glId, 0);
            int status = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
            if (status != GL30.GL_FRAMEBUFFER_COMPLETE) throw new IllegalStateException("Framebuffer incomplete: " + status);
            return fbo;
        });
    }

    @Override
    public void close() {
        if (isClosed()) return;
        super.close();
        framebuffers.values().forEach(GL30::glDeleteFramebuffers);
        GL11.glDeleteTextures(glId);
    }
}
