// Stand-in for Minecraft's Screen (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private final List<class_339> buttons = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /** Opened or resized: takes the client and the GUI size, then builds its widgets. */
    public final void method_25423(int width, int height) {
        this.field_22787 = class_310.method_1551();
        this.field_22793 = field_22787.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        ScreenEvents.forget(this);
        method_25426();
        method_48640();
        ScreenEvents.AFTER_INIT.invoker().afterInit(field_22787, this, width, height);
    }

    protected void method_25426() {
    }

    /** Places the widgets for the current size (after init and on resize). */
    protected void method_48640() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        if (widget instanceof class_339 button) buttons.add(button);
        return widget;
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        buttons.clear();
        focused = null;
    }

    /** The live button list: adding or removing here adds or removes the widget on the screen. */
    public List<class_339> buttons() {
        return new AbstractList<>() {
            @Override
            public class_339 get(int index) {
                return buttons.get(index);
            }

            @Override
            public int size() {
                return buttons.size();
            }

            @Override
            public void add(int index, class_339 button) {
                method_37063(button);
            }

            @Override
            public class_339 remove(int index) {
                class_339 button = buttons.remove(index);
                children.remove(button);
                drawables.remove(button);
                return button;
            }
        };
    }

    public List<class_364> method_25396() {
        return children;
    }

    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25393() {
    }

    /** Whether the game pauses behind this screen. */
    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    /**
     * Only Escape is handled here, and other keys go to the focused element; the game's Screen
     * also moves focus with Tab and the arrow keys.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                dragging = click.method_74245() == 0;
                return true;
            }
        }
        method_25395(null);
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        dragging = false;
        return focused != null && focused.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return dragging && focused != null && focused.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : children) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    /** Closes this screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Left: the client switched to another screen. */
    public void method_25432() {
    }

    /** The dimmed background behind a screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat translucent fill only, where the game's Screen also blurs what lies behind it
        // and, outside a world, draws its panorama or menu texture.
        context.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }
}
