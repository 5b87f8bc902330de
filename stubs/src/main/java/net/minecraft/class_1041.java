// Stand-in for Minecraft's Window: a real GLFW window with an OpenGL 3.3 core context (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.opengl.GL;

/**
 * Unlike Minecraft's window, this one has a fixed 1280 by 720 size and a fixed scale factor of 2
 * instead of one taken from the GUI scale setting, so the scaled size is always 640 by 360.
 */
public class class_1041 {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    public static final int SCALE = 2;

    private final long handle;

    public class_1041(String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (is DISPLAY set?)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open a window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwSwapInterval(0);
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
    }

    public long method_4490() {
        return handle;
    }

    /** The X11 window id, for the driver's xdotool input. */
    public long x11Window() {
        return GLFWNativeX11.glfwGetX11Window(handle);
    }

    public int method_4486() {
        return WIDTH / SCALE;
    }

    public int method_4502() {
        return HEIGHT / SCALE;
    }

    public int method_4495() {
        return SCALE;
    }

    public int method_4489() {
        return WIDTH;
    }

    public int method_4506() {
        return HEIGHT;
    }

    private boolean fullscreen;

    /** Switches fullscreen (recorded: the stand-in window keeps its size). */
    public void method_4500() {
        fullscreen = !fullscreen;
        standin.client.Host.log("[Window] fullscreen " + fullscreen);
    }

    public boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(handle);
    }

    public void swapBuffers() {
        GLFW.glfwSwapBuffers(handle);
        GLFW.glfwPollEvents();
    }

    public void close() {
        GLFW.glfwDestroyWindow(handle);
        GLFW.glfwTerminate();
    }
}
