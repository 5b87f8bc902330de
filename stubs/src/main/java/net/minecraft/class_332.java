// Stand-in for Minecraft's DrawContext: records each draw of the frame, paints nothing (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import standin.client.FrameLog;

public class class_332 {
    private final class_310 client;
    private final class_11246 state;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(class_310 client, class_11246 state, int mouseX, int mouseY) {
        this.client = client;
        this.state = state;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    private Vector2f at(float x, float y) {
        return matrices.transformPosition(x, y, new Vector2f());
    }

    /** Whether a point (after the transform) is inside the current scissor. */
    private boolean visible(Vector2f p) {
        int[] s = scissors.peek();
        return s == null || (p.x >= s[0] && p.x < s[2] && p.y >= s[1] && p.y < s[3]);
    }

    private void record(String kind, float x, float y, String rest) {
        Vector2f p = at(x, y);
        if (!visible(p)) return;
        String line = String.format(Locale.ROOT, "%s %.0f %.0f %s", kind, p.x, p.y, rest);
        if (kind.equals("text")) FrameLog.text(line);
        else FrameLog.draw(line);
        state.count();
    }

    private static String color(int argb) {
        return String.format(Locale.ROOT, "#%08X", argb);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if ((color >>> 24) == 0) return;
        Vector2f b = at(x2, y2);
        record("fill", x1, y1, String.format(Locale.ROOT, "%.0f %.0f %s", b.x, b.y, color(color)));
    }

    /**
     * The shadow flag and the renderer go unused here, while Minecraft's DrawContext draws a drop
     * shadow when the flag is true; only the colour, the text and any scale from the transform are
     * recorded.
     */
    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0 || text == null) return;
        float scale = matrices.m00;
        record("text", x, y, color(color) + (Math.abs(scale - 1) > 1e-3 ? String.format(Locale.ROOT, " scale %.2f", scale) : "")
                + " \"" + text + "\"");
    }

    /** Each piece of the text in its own colour (its style's, else the given one), with its font when not the default. */
    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        int pieceColor = text.method_10866().method_10973() == null ? color : (color & 0xFF000000) | text.method_10866().method_10973().method_27716();
        if (!text.content().isEmpty() && text.method_10866().font() instanceof class_11719.class_11721 font) {
            if ((pieceColor >>> 24) != 0) record("text", x, y, color(pieceColor) + " font " + font.id() + " \"" + text.content() + "\"");
        } else if (!text.content().isEmpty()) method_51433(renderer, text.content(), x, y, pieceColor, shadow);
        int next = x + renderer.method_1727(text.content());
        for (class_2561 sibling : text.method_10855()) {
            method_51439(renderer, sibling, next, y, pieceColor, shadow);
            next += renderer.method_1727(sibling.getString());
        }
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_51433(renderer, text, x, y, color, true);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51439(renderer, text, x, y, color, true);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    /**
     * Lines start 12 right of and 12 above the point, 10 apart, with no tooltip background and no
     * shift to keep them on screen, both of which Minecraft's tooltip drawing does.
     */
    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) method_51439(renderer, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFFFF, true);
    }

    /**
     * u, v and the region and texture sizes are ignored in this stub, so the part of the texture
     * that Minecraft would draw is not recorded.
     */
    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        texture(texture, x, y, width, height, color);
    }

    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight, int color) {
        texture(texture, x, y, width, height, color);
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        texture(sprite, x, y, width, height, -1);
    }

    private void texture(class_2960 texture, int x, int y, int width, int height, int color) {
        if ((color >>> 24) == 0 || width <= 0 || height <= 0) return;
        Vector2f a = at(x, y);
        Vector2f b = at(x + width, y + height);
        record("texture", x, y, String.format(Locale.ROOT, "%.0f %.0f %s %s", b.x - a.x, b.y - a.y, texture, color(color)));
    }

    /** A player model with a texture, drawn into the box (recorded). */
    public void method_70854(class_591 model, class_2960 texture, float scale, float pitch, float yaw, float pivotY,
                             int x1, int y1, int x2, int y2) {
        record("model", x1, y1, String.format(Locale.ROOT, "%d %d %s %s", x2 - x1, y2 - y1, model.thinArms() ? "slim" : "wide", texture));
    }

    /** An entity drawn into the box (recorded at the box's centre): for a player its posed model, equipment, held items and cape. */
    public void method_70856(class_10017 state, float scale, org.joml.Vector3f translation, org.joml.Quaternionf rotation,
                             org.joml.Quaternionf cameraAngle, int x1, int y1, int x2, int y2) {
        StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "%d %d", x2 - x1, y2 - y1));
        if (state instanceof class_10034 biped) {
            class_591 model = new class_591(new class_630("player"), false);
            model.method_17087(biped);
            line.append(String.format(Locale.ROOT, " yaw=%.1f", biped.field_53446)).append(" head=").append(biped.field_55309).append(" chest=").append(biped.field_53418)
                    .append(" legs=").append(biped.field_53419).append(" feet=").append(biped.field_53420)
                    .append(" right=").append(biped.field_55305.stack()).append(" left=").append(biped.field_55307.stack());
            if (state instanceof class_10055 player) {
                line.append(" cape=").append(player.field_53532 && player.field_53520 != null && player.field_53520.comp_1627() != null
                        ? player.field_53520.comp_1627().comp_3627() : "none");
            }
            for (class_630 part : model.parts()) line.append(' ').append(part);
        }
        record("entity", (x1 + x2) / 2f, (y1 + y2) / 2f, line.toString());
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) record("item", x, y, stack.toString());
    }

    /**
     * Only the count is drawn, whereas Minecraft's overlay also draws the durability bar and the
     * cooldown shade.
     */
    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
        if (stack.method_7947() > 1) method_51433(renderer, String.valueOf(stack.method_7947()), x + 17 - renderer.method_1727(String.valueOf(stack.method_7947())), y + 9, 0xFFFFFFFF, true);
    }

    /**
     * The area is pushed as given, whereas Minecraft intersects it with the enclosing scissor.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Vector2f a = at(x1, y1);
        Vector2f b = at(x2, y2);
        int[] area = {Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y)};
        scissors.push(area);
        state.scissor(area);
    }

    /**
     * An empty stack is left as it is here, whereas Minecraft's scissor stack throws on underflow.
     */
    public void method_44380() {
        scissors.poll();
    }
}
