// Stand-in for Minecraft's TextFieldWidget (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    private boolean drawsBackground = true;
    private int editableColor = 0xFFE0E0E0;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.renderer = renderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        boolean inside = method_25405(click.comp_4798(), click.comp_4799());
        method_25365(inside);
        return inside;
    }

    /**
     * Each typed character goes at the end of the text because there is no cursor or selection,
     * while Minecraft's field inserts it at the cursor.
     */
    @Override
    public boolean method_25400(class_11905 input) {
        if (!method_25370() || text.length() >= maxLength || Character.isISOControl(input.codepoint())) return false;
        method_1852(text + Character.toString(input.codepoint()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (!method_25370()) return false;
        if (input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
            if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        if (drawsBackground) context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        if (text.isEmpty() && placeholder != null) context.method_51439(renderer, placeholder, x + 4, y + (field_22759 - 8) / 2, 0xFF707070, true);
        else context.method_51433(renderer, text + (method_25370() ? "_" : ""), x + 4, y + (field_22759 - 8) / 2, editableColor, true);
    }
}
