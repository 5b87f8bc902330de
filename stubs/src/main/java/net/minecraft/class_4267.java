// Stand-in for Minecraft's MultiplayerServerListWidget (the rows of the server list) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_4267 extends class_339 {
    private final class_500 field_19108;
    private final List<class_504> children = new ArrayList<>();
    private final List<class_4270> servers = new ArrayList<>();
    private class_504 selected;

    public class_4267(class_500 screen, class_310 client, int width, int height, int top, int itemHeight) {
        super(0, top, width, height, class_2561.method_43473());
        this.field_19108 = screen;
    }

    /** Rows for the saved servers (kept across rebuilds), then the list refilled. */
    public void setServers(class_641 saved) {
        servers.clear();
        for (int i = 0; i < saved.method_2984(); i++) servers.add(new class_4270(field_19108, saved.method_2982(i)));
        method_20131();
    }

    private void method_20131() {
        method_25314(new ArrayList<>(servers));
    }

    /** Replaces the rows; the selection goes with the old rows, as a selection change. */
    protected void method_25314(Collection<class_504> entries) {
        children.clear();
        children.addAll(entries);
        if (selected != null) method_20122(null);
    }

    public List<class_504> rows() {
        return children;
    }

    public class_504 method_25334() {
        return selected;
    }

    public void method_20122(class_504 entry) {
        selected = entry;
        field_19108.method_20121();
    }

    /** Sets the widget's size and top. */
    public void method_57714(int width, int height, int top) {
        field_22758 = width;
        field_22759 = height;
        method_46419(top);
    }

    /** Swaps the rows at two positions of the list. */
    static void method_76276(class_4267 list, int a, int b) {
        Collections.swap(list.children, a, b);
    }

    private int rowTop(int index) {
        return method_46427() + 4 + index * 36;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            class_504 entry = children.get(i);
            entry.top = top;
            if (entry == selected) context.method_25294(field_22758 / 2 - 152, top - 2, field_22758 / 2 + 152, top + 34, 0x80FFFFFF);
            entry.render(context, field_22758 / 2 - 150, top, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (click.comp_4799() >= top && click.comp_4799() < top + 32) {
                method_20122(children.get(i));
                return children.get(i).method_25402(click, doubled);
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return selected != null && selected.method_25404(input);
    }

    /** A row of the list. */
    public abstract static class class_504 {
        /** Where the row was last drawn. */
        int top;

        /** Draws the row at its place. */
        public abstract void render(class_332 context, int x, int y, int mouseX, int mouseY, float delta);

        public boolean method_25402(class_11909 click, boolean doubled) {
            return false;
        }

        public boolean method_25404(class_11908 input) {
            return false;
        }
    }

    /** A saved server's row: its name and address; Shift+Up/Down move it, a double click joins it. */
    public class class_4270 extends class_504 implements AutoCloseable {
        protected final class_500 screen;
        private final class_642 server;

        public class_4270(class_500 screen, class_642 server) {
            this.screen = screen;
            this.server = server;
            method_29978();
        }

        public class_642 method_2063() {
            return server;
        }

        /** Asks the server for its status (only recorded: there is no server to answer). */
        public void method_29978() {
            standin.client.Host.log("[Servers] ping " + server.field_3761);
        }

        @Override
        public void render(class_332 context, int x, int y, int mouseX, int mouseY, float delta) {
            method_25343(context, x, y, mouseX, mouseY, delta);
        }

        /** The row, with move arrows where the row can move. */
        public void method_25343(class_332 context, int x, int y, int mouseX, int mouseY, float delta) {
            class_327 font = class_310.method_1551().field_1772;
            context.method_51433(font, server.field_3752, x + 35, y + 1, 0xFFFFFFFF, false);
            context.method_51433(font, server.field_3761, x + 35, y + 12, 0xFF808080, false);
            int index = children.indexOf(this);
            if (index > 0) context.method_51433(font, "^", x + 2, y + 1, 0xFFFFFFFF, false);
            if (index < field_19108.method_2529().method_2984() - 1) context.method_51433(font, "v", x + 2, y + 20, 0xFFFFFFFF, false);
        }

        @Override
        public boolean method_25404(class_11908 input) {
            if ((input.comp_4797() & GLFW.GLFW_MOD_SHIFT) == 0) return false;
            int index = children.indexOf(this);
            if (input.comp_4795() == GLFW.GLFW_KEY_UP && index > 0) {
                method_22110(index, index - 1);
                return true;
            }
            if (input.comp_4795() == GLFW.GLFW_KEY_DOWN && index >= 0 && index < field_19108.method_2529().method_2984() - 1) {
                method_22110(index, index + 1);
                return true;
            }
            return false;
        }

        /** The arrows move the row; a double click joins the server. */
        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            double relative = click.comp_4798() - (field_22758 / 2 - 150);
            int index = children.indexOf(this);
            if (relative >= 0 && relative < 16) {
                if (click.comp_4799() < top + 16 && index > 0) {
                    method_22110(index, index - 1);
                    return true;
                }
                if (click.comp_4799() >= top + 16 && index < field_19108.method_2529().method_2984() - 1) {
                    method_22110(index, index + 1);
                    return true;
                }
            }
            if (doubled) method_74043();
            return true;
        }

        /** Moves this saved server: in the saved list (saved), in the saved rows and on screen. */
        private void method_22110(int from, int to) {
            class_641 saved = field_19108.method_2529();
            saved.swap(from, to);
            saved.save();
            Collections.swap(servers, from, to);
            method_76276(class_4267.this, from, to);
            field_19108.method_20121();
        }

        /** Joins this server. */
        public void method_74043() {
            screen.method_2548(server);
        }

        @Override
        public void close() {
        }
    }
}
