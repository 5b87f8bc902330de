/*
 * Shows the installed version, the available release and the status text held in UpdateClient,
 * with Back, Download update and Check again buttons on a centered panel. Initialization positions
 * the buttons using the same geometry helpers that render uses. On every frame, render redraws the
 * panel and recomputes which buttons are enabled from UpdateClient's shared static state. As a
 * result, busy, staged and connection changes appear without callbacks. Closing returns to the
 * parent screen.
 */
package dev.selderex.update;

import dev.selderex.gui.PyesButton;
import dev.selderex.gui.RoundedSurface;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class UpdateScreen extends class_437 {
    private static final class_2960 LOGO = class_2960.method_60655("selderex", "textures/gui/pyes_logo.png");
    private final class_437 parent;
    private class_4185 download, check;
    public UpdateScreen(class_437 parent) { super(class_2561.method_43470("PYES Updates")); this.parent = parent; }
    /**
     * Panel width is 382 but never exceeds the screen width minus 16. For example, a 300-pixel
     * screen gives a width of 284, and x() then places it at 8.
     */
    private int w() { return Math.min(382, field_22789 - 16); }
    private int x() { return (field_22789 - w()) / 2; }
    /**
     * Centers a 153-pixel-tall block but never places it above y=4. For example, a 200-pixel
     * screen gives (200-153)/2 = 23.
     */
    private int y() { return Math.max(4, (field_22790 - 153) / 2); }
    @Override protected void method_25426() {
        int px = x(), py = y(), pw = w();
        // Two equal buttons share the panel with 12-pixel outer margins and a 10-pixel gap, since
        // 12+bw+10+bw+12 = pw. For pw=382 each button is 174 wide, and the second ends at px+370.
        int buttonWidth = (pw - 34) / 2;
        button(px + pw - 60, py + 10, 50, "Back", false, this::method_25419);
        download = button(px + 12, py + 113, buttonWidth, "Download update", true, UpdateClient::download);
        check = button(px + 22 + buttonWidth, py + 113, buttonWidth, "Check again", false, UpdateClient::check);
    }
    private class_4185 button(int bx, int by, int bw, String text, boolean primary, Runnable action) {
        return method_37063(new PyesButton(bx, by, bw, 24, text, primary, action));
    }
    @Override public void method_25394(class_332 g, int mx, int my, float pt) {
        int px = x(), py = y(), pw = w();
        g.method_25294(0, 0, field_22789, field_22790, 0xA8000000);
        RoundedSurface.fill(g, px, py, px + pw, py + 145, 12, 0xFF08090B);
        g.method_44379(px, py, px + pw, py + 37);
        RoundedSurface.fill(g, px + 1, py + 1, px + pw - 1, py + 145, 11, 0xFF0D0F13);
        g.method_44380();
        // A one-pixel divider at py+36 separates the header band from the body.
        g.method_25294(px + 1, py + 36, px + pw - 1, py + 37, 0xFF262B35);
        RoundedSurface.outline(g, px, py, px + pw, py + 145, 12, 0xFF353B47);
        g.method_25293(class_10799.field_56883, LOGO, px + 11, py + 6, 289f,186f, 21,24, 770,892, 1254,1254, 0xFFFFFFFF);
        label(g, "PYES  /  CLIENT UPDATES", px + 38, py + 15, 0xFFFF8A1E, pw - 104);
        UpdateProtocol.Release release = UpdateClient.available;
        RoundedSurface.fill(g, px + 12, py + 45, px + pw - 12, py + 101, 8, 0xFF12141A);
        // The installed version is a fixed string in this screen rather than a value read from
        // UpdateClient.
        label(g, "Installed  1.1.2", px + 21, py + 53, 0xFFF7F8FA, pw - 42);
        label(g, release == null ? "Release channel" : "Available  " + release.version(), px + 21, py + 69, 0xFFA7ADB8, pw - 42);
        label(g, UpdateClient.status, px + 21, py + 85, 0xFFFF8A1E, pw - 42);
        // Enabled flags are set before super draws the widgets, so each frame renders the current
        // state. Download needs a verified release, and both buttons stay disabled while a job
        // runs or an update is staged.
        download.field_22763 = release != null && !UpdateClient.busy() && !UpdateClient.staged;
        check.field_22763 = UpdateClient.connected() && !UpdateClient.busy() && !UpdateClient.staged;
        super.method_25394(g, mx, my, pt);
    }
    /**
     * Text is clipped to the given width. The width is clamped to at least 1 so that very narrow
     * panels never pass zero or a negative value.
     */
    private void label(class_332 g, String text, int x, int y, int color, int width) { g.method_51433(field_22793, field_22793.method_27523(text, Math.max(1, width)), x, y, color, false); }
    /** Exposes the screen's text renderer to buttons in this package. */
    class_327 getFont() { return field_22793; }
    /**
     * Closing switches the client back to the screen that opened this one.
     */
    @Override public void method_25419() { field_22787.method_1507(parent); }
    @Override public boolean method_25421() { return false; }
}
