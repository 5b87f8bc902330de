/*
 * Runs the PYES Client dashboard, which shows one of three views: the card grid (no module
 * selected, settings closed), one module's page (selectedModule set) or the client settings list
 * (settingsOpen). method_25426 computes the window and content rectangles that every draw and
 * click method reads. Each click method recomputes the same offsets as its matching draw method,
 * so a position changed in one must change in the other. Pointer coordinates pass through point(),
 * so the world panel and the flat screen share one set of hit tests. Settings rows are rebuilt as
 * Row records on each draw and click, and most changes are written through ConfigManager.save() as
 * soon as they are made.
 */
package dev.selderex.gui;

import dev.selderex.SeldeRex;
import dev.selderex.config.ConfigManager;
import dev.selderex.integration.GeneratedModuleIconRenderer;
import dev.selderex.module.Module;
import dev.selderex.module.impl.ActionBarModule;
import dev.selderex.module.impl.AppleSkinModule;
import dev.selderex.module.impl.ArmorHudModule;
import dev.selderex.module.impl.BlockOutlineModule;
import dev.selderex.module.impl.CustomCrosshairModule;
import dev.selderex.module.impl.FlySpeedModule;
import dev.selderex.module.impl.FullbrightModule;
import dev.selderex.module.impl.GuiScaleModule;
import dev.selderex.module.impl.LoadingIndicatorModule;
import dev.selderex.module.impl.PotionHUDModule;
import dev.selderex.module.impl.PyesKeysModule;
import dev.selderex.module.impl.WaypointsModule;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The PYES Client dashboard: a sidebar of categories, a searchable grid of module cards and, for
 * the selected module, a page of its common and own settings. Every change is saved at once.
 */
public class SeldeRexScreen extends class_437 {
    /** Row box height and row pitch (the dy passed to the module rows). */
    private static final int ROW_H = 26;
    /**
     * The 4-pixel difference from ROW_H is the gap between rows, where rowAt reports no row at
     * all.
     */
    private static final int ROW = 30;
    /**
     * Height of the icon, name and on/off block at the top of a module page; drawPage, clickPage
     * and pageHeight all skip it before the common rows.
     */
    private static final int INFO_H = 36;
    /**
     * Height of each section caption (GENERAL, then the module name); drawPage, clickPage and
     * pageHeight add it before their row group.
     */
    private static final int SECTION_H = 16;
    /**
     * Pitch of the category list: each highlight box is 2 pixels shorter, while a sidebar click
     * maps to a category by plain division by this pitch.
     */
    private static final int SIDEBAR_ROW = 22;
    /**
     * Side in pixels of one crosshair pattern cell; the 1-pixel border inset used when drawing
     * cells is repeated in clickModuleSettings.
     */
    private static final int CELL = 8;
    /**
     * Height of the search box and the settings chip in the header, used both to draw them and as
     * their hit boxes.
     */
    private static final int CONTROL_H = 26;
    // Common rows by id. The four value rows come first, so a displayed row below 4 is that value.
    private static final int HUD_SCALE = 0, TEXT_SCALE = 1, PADDING = 2, BACKGROUND_ALPHA = 3, BACKGROUND = 4,
            TEXT_SHADOW = 5, KEYBIND = 6, LOCK = 7, RESET = 8, COMMON_ROWS = 9;
    /**
     * Hint shown under every row built with step(), whose action splits the row into a lowering
     * and a raising half.
     */
    private static final String STEP_HINT = "Left half lowers, right half raises.";
    /**
     * RGB values without alpha, compared against a colour's low 24 bits; PALETTE_NAMES is read
     * with the same index, so both arrays must keep one order and length.
     */
    private static final int[] PALETTE = {0xFFFFFF, 0xFF2D35, 0xFF8A1E, 0xFFD21E, 0x3DDC84, 0x2DB4FF, 0xB45CFF};
    private static final String[] PALETTE_NAMES = {"WHITE", "PYES RED", "ORANGE", "YELLOW", "GREEN", "BLUE", "PURPLE"};
    /**
     * Indexed by the config's castle mode; settingsRows also applies floorMod 3, so an
     * out-of-range value cannot index past the array.
     */
    private static final String[] CASTLE_MODES = {"OFF", "3D CASTLE", "HD CASTLE"};

    /**
     * Raw search text, kept here so method_25426 can refill a newly built search field with it.
     */
    private String search = "";
    /**
     * Cards of the grid in module-manager order; a card's index in this list is its position in
     * GuiMetrics.dashboard, so drawCards and clickCards must read the same list.
     */
    private List<Module> visibleModules = new ArrayList<>();
    /**
     * Non-null means the module page is shown; openPage sets it and back() clears it.
     */
    private Module selectedModule;
    /**
     * Content rectangle right of the sidebar and below the header, set in method_25426; scroll
     * limits, clipping and every row position are measured from it.
     */
    int contentX, contentY, contentW, contentH;
    /**
     * Pixels scrolled in whichever view is shown; it is clamped to 0..maxScroll() on each change
     * and again every frame.
     */
    float scroll;

    /**
     * Screen shown again by closeToParent; only returnTo sets it, so it stays null otherwise.
     */
    private class_437 parent;
    /** Null shows every category. */
    private String category;
    /**
     * Entering settings runs openPage(null) first, so selectedModule is null whenever this is
     * true.
     */
    private boolean settingsOpen;
    /**
     * Grid scroll kept while a page or the settings list is open, and put back by back().
     */
    private float gridScroll;
    /**
     * True between a press on the scrollbar and its release; while set, drags move scroll through
     * dragScrollTo.
     */
    private boolean draggingScroll;
    /**
     * Window rectangle plus sidebar width and header height, all from method_25426.
     */
    private int winX, winY, winW, winH, sidebarW, headerH;
    /**
     * Pointer y for the current frame, already mapped for the world panel; drawValueRow reads it
     * because it is not passed mouseY.
     */
    private int hoverY;
    private class_342 searchField;
    /** Edits one text row of the module page; editRow is its row index, -1 when idle. */
    private class_342 editField;
    /**
     * Matches the index in the row list that drawRows is showing; drawRows moves editField onto
     * that row each frame.
     */
    private int editRow = -1;
    /**
     * Cleared each frame, set only when the edited row lies fully inside the content area; if it
     * stays false, render ends the edit.
     */
    private boolean editShown;
    /** The next key press goes here (Esc gives GLFW_KEY_UNKNOWN); captureOwner marks the row. */
    private IntConsumer capture;
    /**
     * Compared by identity with a module or a key entry, so only that row shows its PRESS A KEY
     * prompt.
     */
    private Object captureOwner;

    /**
     * One clickable settings line: value is the text at the right, and action gets the row's x and
     * width so it can split the row into halves or thirds.
     */
    private record Row(String title, String hint, String value, RowAction action) {}

    /**
     * Receives the pointer x with the row's left edge and width, so an action can be
     * position-based without knowing its row's y.
     */
    private interface RowAction {
        void click(int mouseX, int x, int width);
    }

    /**
     * Starts on the grid, since no module is selected.
     */
    public SeldeRexScreen() { this(null); }

    /**
     * Opens straight onto the given module's page, or the grid if module is null; layout fields
     * are still zero here, so method_25426 clamps scroll again once sizes are known.
     */
    public SeldeRexScreen(Module module) {
        super(class_2561.method_43470("PYES Client"));
        selectedModule = module;
        rebuildVisibleModules();
    }

    /**
     * Sets the screen that closeToParent returns to.
     */
    public void returnTo(class_437 parent) { this.parent = parent; }

    /**
     * Stops any scrollbar drag and writes the config before switching, so nothing in progress is
     * left attached to the old screen.
     */
    public void closeToParent() {
        releaseWorldDrags();
        save();
        class_310.method_1551().method_1507(parent);
    }

    /** False while typing or waiting for a key, so those keys stay in the GUI. */
    public boolean allowsWorldMovement() {
        // method_25404 uses this result too: when it is false, keys stay with the field or the
        // capture instead of going to the default handling.
        return capture == null && !(searchField != null && searchField.method_25370())
                && !(editField != null && editField.method_25370());
    }

    /**
     * Only the scrollbar drag is held by this screen, so clearing the flag ends every drag it
     * owns.
     */
    public void releaseWorldDrags() { draggingScroll = false; }

    /** Refilters by the search text (name, description or category, ignoring case). */
    private void rebuildList() {
        // A null search counts as empty and matches every module; a query such as "hud" also keeps
        // a module whose category alone contains it.
        String query = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        visibleModules.clear();
        for (Module module : SeldeRex.getModuleManager().getModules()) {
            if (query.isEmpty() || module.getName().toLowerCase(Locale.ROOT).contains(query)
                    || module.getDescription().toLowerCase(Locale.ROOT).contains(query)
                    || module.getCategory().toLowerCase(Locale.ROOT).contains(query)) visibleModules.add(module);
        }
    }

    /**
     * Full refresh after any search or category change: text filter first, then the category
     * filter, then a scroll clamp.
     */
    private void rebuildVisibleModules() {
        rebuildList();
        // The category is applied after rebuildList, so cards added at its end keep to it too.
        if (category != null) visibleModules.removeIf(module -> !category.equals(module.getCategory()));
        // Clamped because a shorter list lowers maxScroll(); for example, scroll 300 with only 100
        // left to scroll becomes 100.
        scroll = Math.clamp(scroll, 0f, maxScroll());
    }

    /**
     * Each change in this screen is written through here; ConfigManager.save logs a failed write
     * and does not throw it.
     */
    private static void save() { SeldeRex.getConfigManager().save(); }

    // ---- layout and input plumbing ----

    @Override
    protected void method_25426() {
        // Width is the larger of MIN_WINDOW_WIDTH and WINDOW_FRACTION of field_22789, capped so
        // WINDOW_MARGIN stays free on both sides. On a narrow screen the cap wins, and the outer
        // max keeps the width at least 1.
        winW = Math.max(1, Math.min(field_22789 - 2 * GuiMetrics.WINDOW_MARGIN,
                Math.max(GuiMetrics.MIN_WINDOW_WIDTH, Math.round(field_22789 * GuiMetrics.WINDOW_FRACTION))));
        winH = Math.max(1, Math.min(field_22790 - 2 * GuiMetrics.WINDOW_MARGIN,
                Math.max(GuiMetrics.MIN_WINDOW_HEIGHT, Math.round(field_22790 * GuiMetrics.WINDOW_FRACTION))));
        // Centred, so any odd leftover pixel goes to the right and bottom.
        winX = (field_22789 - winW) / 2;
        winY = (field_22790 - winH) / 2;
        sidebarW = GuiMetrics.sidebarWidth(winW);
        headerH = GuiMetrics.headerHeight(winH);
        // The content area starts past the sidebar and header by the GuiMetrics insets; the
        // scrollbar sits just outside its right edge.
        contentX = winX + sidebarW + GuiMetrics.CONTENT_INSET;
        contentY = winY + headerH + GuiMetrics.CONTENT_TOP_GAP;
        // Kept at least 1, so a tiny window never produces an inverted rectangle for clipping or a
        // zero divisor in the scrollbar math.
        contentW = Math.max(1, winX + winW - GuiMetrics.CONTENT_INSET - contentX);
        contentH = Math.max(1, winY + winH - GuiMetrics.CONTENT_BOTTOM_GAP - contentY);
        // Placed inside the drawn search box, after the 22 pixels that drawHeader leaves for the
        // search icon.
        searchField = new class_342(field_22793, searchX() + 22, controlY() + 5, GuiMetrics.searchWidth(contentW) - 28, 16,
                class_2561.method_43470("Search"));
        searchField.method_1858(false);
        searchField.method_1880(48);
        searchField.method_1868(GuiTheme.TEXT_PRIMARY);
        searchField.method_47404(class_2561.method_43470("Search modules"));
        // Refilled from search, so the typed text survives when this method builds the fields
        // again.
        searchField.method_1852(search);
        // Each keystroke refilters the grid and jumps back to its top.
        searchField.method_1863(text -> { search = text; scroll = 0; rebuildVisibleModules(); });
        method_37063(searchField);
        // One edit field serves every text row; drawRows moves it to the right half of the row
        // being edited.
        editField = new class_342(field_22793, 0, 0, contentW / 2 - 10, 16, class_2561.method_43470("Edit"));
        editField.method_1858(false);
        editField.method_1880(64);
        editField.method_1868(GuiTheme.ACCENT_ORANGE);
        // Starts hidden; render later sets this flag from editRow every frame.
        editField.field_22764 = false;
        method_37063(editField);
        // The new editField has no setter attached, so any edit in progress is dropped rather than
        // shown unattached.
        editRow = -1;
        // Re-clamps scroll against the new content size.
        rebuildVisibleModules();
    }

    private int controlY() { return winY + GuiMetrics.HEADER_CONTROL_TOP; }
    /**
     * The settings chip is right-aligned in the header, and the search box sits to its left,
     * HEADER_CONTROL_GAP apart.
     */
    private int settingsX() { return winX + winW - GuiMetrics.CONTENT_INSET - GuiMetrics.settingsWidth(contentW); }
    private int searchX() { return settingsX() - GuiMetrics.HEADER_CONTROL_GAP - GuiMetrics.searchWidth(contentW); }
    /**
     * The grid is the only view with both the module and the settings flag unset.
     */
    private boolean onGrid() { return selectedModule == null && !settingsOpen; }

    private static boolean inside(double x, double y, int x1, int y1, int x2, int y2) {
        // Half-open box: a point on x2 or y2 is outside, so boxes that touch never both match.
        return x >= x1 && x < x2 && y >= y1 && y < y2;
    }

    private boolean inContent(double x, double y) {
        return inside(x, y, contentX, contentY, contentX + contentW, contentY + contentH);
    }

    /** The pointer in GUI space; on the world panel it comes from the panel's aim. */
    private double[] point(double x, double y, int button, int action) {
        // On the world panel the pointer comes from the panel's aim, so every hit test below works
        // in GUI coordinates.
        return WorldPanel.active() ? WorldPanel.pointer(x, y, button, action) : new double[]{x, y};
    }

    /**
     * Settings list: for example, 4 rows at 30 pixels in a 100-pixel content area give 120 - 100 =
     * 20. Pages use pageHeight(), and the grid asks GuiMetrics for its card count.
     */
    private int maxScroll() {
        if (settingsOpen) return Math.max(0, settingsRows().size() * ROW - contentH);
        if (selectedModule != null) return Math.max(0, pageHeight() - contentH);
        return GuiMetrics.dashboard(contentX, contentY, contentW).maxScroll(visibleModules.size(), contentH);
    }

    private void openPage(Module module) {
        // Only the grid position is remembered, so moving from settings to a page keeps the older
        // grid value.
        if (onGrid()) gridScroll = scroll;
        scroll = 0;
        selectedModule = module;
        settingsOpen = false;
        // Drops any key capture and edit row from the previous view, so none of them can write
        // into the newly opened one.
        stopEditing();
    }

    /** Esc and the back chip: page to grid, grid to the parent. */
    private void back() {
        // Esc or the back chip runs this; it first clears pending typing and key capture.
        stopEditing();
        if (selectedModule != null || settingsOpen) {
            selectedModule = null;
            settingsOpen = false;
            // Restores the grid position, and rebuildVisibleModules clamps it in case the list got
            // shorter meanwhile.
            scroll = gridScroll;
            rebuildVisibleModules();
        } else {
            // From the grid, closing goes through WorldGuiSession.finishClose via method_25419.
            method_25419();
        }
    }

    private void stopEditing() {
        releaseWorldDrags();
        capture = null;
        captureOwner = null;
        editRow = -1;
        // Passing null ends typing in whichever field had it, the same call Enter makes in
        // method_25404.
        method_25395(null);
    }

    @Override
    public void method_25419() { WorldGuiSession.finishClose(this); }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Coordinates are mapped first and then floored, so -0.5 becomes -1 rather than 0 and
        // stays outside boxes that start at 0.
        int button = click.method_74245();
        double[] p = point(click.comp_4798(), click.comp_4799(), button, GLFW.GLFW_PRESS);
        int mouseX = (int) Math.floor(p[0]), mouseY = (int) Math.floor(p[1]);
        // A click anywhere ends a pending key capture.
        capture = null;
        captureOwner = null;
        // The default handling gets the mapped point first, so the text fields take their own
        // presses. Because capture was cleared above, a click on a keybind row below can start a
        // fresh capture.
        if (super.method_25402(new class_11909(p[0], p[1], click.buttonInfo()), doubled)) return true;
        // Outside the window the press is not claimed; inside it, every press is claimed even if
        // nothing reacts to it.
        if (!inside(mouseX, mouseY, winX, winY, winX + winW, winY + winH)) return false;
        if (button != 0 && button != 1) return true;
        if (mouseX < winX + sidebarW) {
            List<String> categories = categories();
            // Integer division rounds toward zero, so a press 10 pixels above contentY would give
            // index 0 (ALL); the mouseY check below rules that case out.
            int index = (mouseY - contentY) / SIDEBAR_ROW;
            if (button == 0 && mouseY >= contentY && index < categories.size()) {
                category = categories.get(index);
                selectedModule = null;
                settingsOpen = false;
                scroll = 0;
                rebuildVisibleModules();
            }
            return true;
        }
        int controlY = controlY();
        // The settings chip toggles: from settings it goes back, otherwise it remembers grid
        // scroll via openPage(null) and opens the list.
        if (button == 0 && inside(mouseX, mouseY, settingsX(), controlY, settingsX() + GuiMetrics.settingsWidth(contentW), controlY + CONTROL_H)) {
            if (settingsOpen) back();
            else { openPage(null); settingsOpen = true; }
            return true;
        }
        // The search box only reacts on the grid, the only view where render shows searchField.
        if (button == 0 && onGrid() && inside(mouseX, mouseY, searchX(), controlY, searchX() + GuiMetrics.searchWidth(contentW), controlY + CONTROL_H)) {
            method_25395(searchField);
            return true;
        }
        // Back chip: the same 20-pixel box drawHeader draws, and it only exists off the grid.
        if (button == 0 && !onGrid() && inside(mouseX, mouseY, contentX, controlY + 3, contentX + 20, controlY + 23)) {
            back();
            return true;
        }
        // The hit zone is 10 pixels wide, from 2 to 12 pixels right of the content area, around
        // the 3-pixel bar that drawScrollbar draws at 5.
        if (maxScroll() > 0 && inside(mouseX, mouseY, contentX + contentW + 2, contentY, contentX + contentW + 12, contentY + contentH)) {
            draggingScroll = true;
            dragScrollTo(mouseY);
            return true;
        }
        // Presses inside the window but outside the content area are claimed and ignored.
        if (!inContent(mouseX, mouseY)) return true;
        if (settingsOpen) {
            // The settings list uses only the left button, while a module page also takes the
            // right button, which lowers value rows.
            if (button == 0) clickRows(settingsRows(), mouseX, mouseY, contentX, contentY - Math.round(scroll), contentW, ROW);
        } else if (selectedModule != null) clickPage(mouseX, mouseY, button);
        else if (button == 0) clickCards(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Returns true when a scrollbar drag ended, even if the default handling did not use the
        // release.
        boolean dragged = draggingScroll;
        draggingScroll = false;
        return super.method_25406(click) || dragged;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (draggingScroll) {
            // The drag position is mapped with GLFW_REPEAT; only its y is used.
            dragScrollTo(point(click.comp_4798(), click.comp_4799(), click.method_74245(), GLFW.GLFW_REPEAT)[1]);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    private void dragScrollTo(double mouseY) {
        // For example, contentH 200, maxScroll 400 and a pointer 50 pixels below contentY give
        // 0.25 * 400 = 100; a pointer above the area gives a negative value, which is clamped to
        // 0.
        float fraction = (float) ((mouseY - contentY) / Math.max(1, contentH));
        scroll = Math.clamp(fraction * maxScroll(), 0f, maxScroll());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        double[] p = point(mouseX, mouseY, -1, -1);
        // The wheel only scrolls over the part right of the sidebar; elsewhere it is not claimed.
        if (!inside(p[0], p[1], winX + sidebarW, winY, winX + winW, winY + winH)) return false;
        // One wheel step of 1.0 moves 24 pixels; a positive amount scrolls toward the top.
        scroll = Math.clamp(scroll - (float) verticalAmount * 24f, 0f, maxScroll());
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        // Checked before Esc, so during a capture Esc is stored as GLFW_KEY_UNKNOWN (shown as
        // NONE) instead of leaving the page.
        if (capture != null) {
            capture.accept(key == GLFW.GLFW_KEY_ESCAPE ? GLFW.GLFW_KEY_UNKNOWN : key);
            capture = null;
            captureOwner = null;
            // Saved here because clickCommon and startCapture set up a capture without saving.
            save();
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            back();
            return true;
        }
        // With no typing and no capture, keys go to the default handling; the code below keeps
        // them from it.
        if (allowsWorldMovement()) return super.method_25404(input);
        // While typing, every key stays in the field; Enter ends the typing.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) method_25395(null);
        else super.method_25404(input);
        return true;
    }

    // ---- drawing ----

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel receives this frame's bounds before anything is drawn, and the pointer is
        // remapped so hover effects follow the panel's aim.
        if (WorldPanel.active()) {
            WorldPanel.bounds(this, winX, winY, winW, winH);
            double[] p = WorldPanel.pointer(mouseX, mouseY, -1, -1);
            mouseX = (int) Math.floor(p[0]);
            mouseY = (int) Math.floor(p[1]);
        } else {
            // The dimming overlay is drawn only on the flat screen, not on the world panel.
            context.method_25294(0, 0, field_22789, field_22790, 0x99000000);
        }
        hoverY = mouseY;
        // Clamped every frame because content height can change without a click here, for example
        // when the world panel row appears or disappears.
        scroll = Math.clamp(scroll, 0f, maxScroll());
        RoundedSurface.fill(context, winX, winY, winX + winW, winY + winH, 12, GuiTheme.WINDOW_BACKGROUND);
        RoundedSurface.fill(context, winX, winY, winX + sidebarW, winY + winH, 12, GuiTheme.CHROME_BACKGROUND);
        context.method_25294(winX + sidebarW, winY + headerH, winX + winW - 12, winY + headerH + 1, GuiTheme.BORDER);
        RoundedSurface.outline(context, winX, winY, winX + winW, winY + winH, 12, GuiTheme.BORDER_STRONG);
        drawSidebar(context, mouseX, mouseY);
        drawHeader(context, mouseX, mouseY);
        editShown = false;
        // Content drawing is clipped to the content area; the finally block makes sure
        // method_44380 runs even if drawing throws.
        context.method_44379(contentX, contentY, contentX + contentW, contentY + contentH);
        try {
            if (settingsOpen) drawRows(context, settingsRows(), mouseX, mouseY, contentX, contentY - Math.round(scroll), contentW, ROW);
            else if (selectedModule != null) drawPage(context, mouseX, mouseY);
            else drawCards(context, mouseX, mouseY);
        } finally {
            context.method_44380();
        }
        drawScrollbar(context);
        // If the edited row was scrolled out of view or the field lost focus, the edit ends: focus
        // is released and editRow goes back to -1.
        if (!editShown || !editField.method_25370()) {
            if (editField.method_25370()) method_25395(null);
            editRow = -1;
        }
        // Field visibility follows this frame's state: the edit field only while a row is edited,
        // the search field only on the grid.
        editField.field_22764 = editRow >= 0;
        searchField.field_22764 = onGrid();
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void text(class_332 context, String text, int x, int y, int color) {
        context.method_51433(field_22793, text, x, y, color, false);
    }

    private List<String> categories() {
        // A LinkedHashSet keeps first-seen order and drops repeated category names.
        Set<String> names = new LinkedHashSet<>();
        for (Module module : SeldeRex.getModuleManager().getModules()) names.add(module.getCategory());
        List<String> list = new ArrayList<>();
        // Null stands for every category.
        list.add(null);
        list.addAll(names);
        return list;
    }

    private void drawSidebar(class_332 context, int mouseX, int mouseY) {
        text(context, "PYES", winX + 16, winY + 18, GuiTheme.ACCENT_ORANGE);
        text(context, "CLIENT", winX + 16 + field_22793.method_1727("PYES "), winY + 18, GuiTheme.TEXT_PRIMARY);
        text(context, "v" + SeldeRex.MOD_VER, winX + 16, winY + 30, GuiTheme.TEXT_MUTED);
        int y = contentY;
        for (String name : categories()) {
            // Objects.equals lets the null entry (ALL) match a null category.
            boolean chosen = Objects.equals(name, category);
            boolean hovered = inside(mouseX, mouseY, winX + 8, y, winX + sidebarW - 8, y + SIDEBAR_ROW - 2);
            if (chosen || hovered) RoundedSurface.fill(context, winX + 8, y, winX + sidebarW - 8, y + SIDEBAR_ROW - 2, 7,
                    chosen ? GuiTheme.CARD_HOVER : GuiTheme.CARD_BACKGROUND);
            if (chosen) context.method_25294(winX + 8, y + 5, winX + 10, y + SIDEBAR_ROW - 7, GuiTheme.ACCENT_ORANGE);
            text(context, name == null ? "ALL" : name.toUpperCase(Locale.ROOT), winX + 16, y + 6,
                    chosen ? GuiTheme.TEXT_PRIMARY : GuiTheme.TEXT_SECONDARY);
            // Counts every module in the category, ignoring the search text, so a count can be
            // larger than the cards shown.
            long count = SeldeRex.getModuleManager().getModules().stream().filter(m -> name == null || name.equals(m.getCategory())).count();
            String number = Long.toString(count);
            text(context, number, winX + sidebarW - 14 - field_22793.method_1727(number), y + 6, GuiTheme.TEXT_MUTED);
            y += SIDEBAR_ROW;
        }
    }

    private void drawHeader(class_332 context, int mouseX, int mouseY) {
        int controlY = controlY();
        int titleX = contentX;
        String title, subtitle;
        if (onGrid()) {
            title = "Modules";
            // For example, "12 shown in HUD" when a category is chosen, or "12 shown" for ALL.
            subtitle = visibleModules.size() + " shown" + (category == null ? "" : " in " + category.toUpperCase(Locale.ROOT));
        } else {
            boolean hovered = inside(mouseX, mouseY, contentX, controlY + 3, contentX + 20, controlY + 23);
            RoundedSurface.fill(context, contentX, controlY + 3, contentX + 20, controlY + 23, 6, hovered ? GuiTheme.CARD_HOVER : GuiTheme.CARD_BACKGROUND);
            context.method_25300(field_22793, "<", contentX + 10, controlY + 9, GuiTheme.TEXT_PRIMARY);
            titleX += 28;
            title = settingsOpen ? "Settings" : selectedModule.getName();
            subtitle = settingsOpen ? "Client options" : selectedModule.getCategory().toUpperCase(Locale.ROOT) + "  -  Esc to go back";
        }
        // Titles are cut to end 12 pixels before the search box on the grid, or before the
        // settings chip elsewhere.
        int titleWidth = (onGrid() ? searchX() : settingsX()) - 12 - titleX;
        text(context, field_22793.method_27523(title, titleWidth), titleX, controlY + 3, GuiTheme.TEXT_PRIMARY);
        text(context, field_22793.method_27523(subtitle, titleWidth), titleX, controlY + 15, GuiTheme.TEXT_MUTED);
        if (onGrid()) {
            int x = searchX(), width = GuiMetrics.searchWidth(contentW);
            boolean focused = searchField.method_25370();
            RoundedSurface.fill(context, x, controlY, x + width, controlY + CONTROL_H, 8, GuiTheme.CARD_BACKGROUND);
            RoundedSurface.outline(context, x, controlY, x + width, controlY + CONTROL_H, 8, focused ? GuiTheme.ACCENT_ORANGE : GuiTheme.BORDER);
            GuiIcons.draw(context, GuiIcons.SEARCH, x + 7, controlY + 7, 12, focused ? GuiTheme.ACCENT_ORANGE : GuiTheme.TEXT_MUTED);
        }
        int x = settingsX(), width = GuiMetrics.settingsWidth(contentW);
        boolean active = settingsOpen || inside(mouseX, mouseY, x, controlY, x + width, controlY + CONTROL_H);
        RoundedSurface.fill(context, x, controlY, x + width, controlY + CONTROL_H, 8, active ? GuiTheme.CARD_HOVER : GuiTheme.CARD_BACKGROUND);
        RoundedSurface.outline(context, x, controlY, x + width, controlY + CONTROL_H, 8, settingsOpen ? GuiTheme.ACCENT_ORANGE : GuiTheme.BORDER);
        GuiIcons.draw(context, GuiIcons.SETTINGS, x + 9, controlY + 7, 12, settingsOpen ? GuiTheme.ACCENT_ORANGE : GuiTheme.TEXT_SECONDARY);
        text(context, "SETTINGS", x + 26, controlY + 9, GuiTheme.TEXT_PRIMARY);
    }

    private void drawScrollbar(class_332 context) {
        int max = maxScroll();
        if (max <= 0) return;
        int x = contentX + contentW + 5;
        context.method_25294(x, contentY, x + 3, contentY + contentH, GuiTheme.BORDER);
        // Thumb size is proportional to the visible share: contentH 200 and max 400 give 200 * 200
        // / 600 = 66, never below 20. At scroll 400 its top sits at contentY + 134, flush with the
        // bottom.
        int thumb = Math.max(20, contentH * contentH / (contentH + max));
        int y = contentY + Math.round((contentH - thumb) * scroll / max);
        context.method_25294(x, y, x + 3, y + thumb, draggingScroll ? GuiTheme.ACCENT_ORANGE : GuiTheme.TEXT_MUTED);
    }

    private void drawIcon(class_332 context, Module module, int x, int y, int size, int mouseX) {
        // A true result means the generated renderer drew the icon; only otherwise is the tile
        // below drawn.
        if (GeneratedModuleIconRenderer.draw(this, context, module, x, y, size, mouseX)) return;
        RoundedSurface.fill(context, x, y, x + size, y + size, 7, GuiTheme.BORDER);
        if (module instanceof FullbrightModule) {
            GuiIcons.draw(context, GuiIcons.SUN, x + 5, y + 5, size - 10, GuiTheme.ACCENT_ORANGE);
        } else {
            // Uses the first letter of the name, so module names must not be empty.
            context.method_25300(field_22793, module.getName().substring(0, 1).toUpperCase(Locale.ROOT), x + size / 2, y + (size - 8) / 2, GuiTheme.ACCENT_ORANGE);
        }
    }

    /** An on/off pill with its state as text. */
    private void drawSwitch(class_332 context, int x1, int y1, int x2, int y2, boolean on, boolean hovered) {
        // On: red, or orange while hovered. Off: border colours, stronger while hovered.
        int fill = on ? (hovered ? GuiTheme.ACCENT_ORANGE : GuiTheme.ACCENT_RED) : (hovered ? GuiTheme.BORDER_STRONG : GuiTheme.BORDER);
        RoundedSurface.fill(context, x1, y1, x2, y2, GuiMetrics.CARD_TOGGLE_RADIUS, fill);
        // (y2 - y1 - 8) / 2 centres a label 8 pixels tall in the pill.
        context.method_25300(field_22793, on ? "ON" : "OFF", (x1 + x2) / 2, y1 + (y2 - y1 - 8) / 2, on ? GuiTheme.TEXT_PRIMARY : GuiTheme.TEXT_SECONDARY);
    }

    // ---- card grid ----

    private void drawCards(class_332 context, int mouseX, int mouseY) {
        GuiMetrics.DashboardGrid grid = GuiMetrics.dashboard(contentX, contentY, contentW);
        // The same rounded scroll is used in clickCards, so cards are hit exactly where they are
        // drawn.
        int scrolled = Math.round(scroll);
        boolean pointerIn = inContent(mouseX, mouseY);
        for (int i = 0; i < visibleModules.size(); i++) {
            Module module = visibleModules.get(i);
            int x = grid.xAt(i), y = grid.yAt(i) - scrolled, w = grid.cardWidth(), h = GuiMetrics.CARD_HEIGHT;
            // Cards entirely above or below the content area are skipped, since clipping would
            // hide them anyway.
            if (y + h < contentY || y > contentY + contentH) continue;
            boolean hovered = pointerIn && inside(mouseX, mouseY, x, y, x + w, y + h);
            RoundedSurface.fill(context, x, y, x + w, y + h, GuiMetrics.CARD_RADIUS, hovered ? GuiTheme.CARD_HOVER : GuiTheme.CARD_BACKGROUND);
            RoundedSurface.outline(context, x, y, x + w, y + h, GuiMetrics.CARD_RADIUS, module.isEnabled() ? GuiTheme.BORDER_STRONG : GuiTheme.BORDER);
            drawIcon(context, module, x + 11, y + 10, 26, mouseX);
            text(context, field_22793.method_27523(module.getName(), w - 56), x + 45, y + 12, GuiTheme.TEXT_PRIMARY);
            text(context, module.getCategory().toUpperCase(Locale.ROOT), x + 45, y + 24, GuiTheme.TEXT_MUTED);
            text(context, field_22793.method_27523(module.getDescription(), w - 22), x + 11, y + 40, GuiTheme.TEXT_SECONDARY);
            int stripTop = y + h - GuiMetrics.CARD_TOGGLE_HIT_HEIGHT;
            // The strip's height is CARD_TOGGLE_HIT_HEIGHT, the same bottom band that clickCards
            // treats as the toggle.
            boolean stripHovered = hovered && mouseY >= stripTop;
            drawSwitch(context, x + GuiMetrics.CARD_TOGGLE_INSET, y + h - GuiMetrics.CARD_TOGGLE_BOTTOM,
                    x + w - GuiMetrics.CARD_TOGGLE_INSET, y + h - GuiMetrics.CARD_TOGGLE_INSET, module.isEnabled(), stripHovered);
        }
        if (visibleModules.isEmpty()) text(context, "No modules match \"" + search + "\".", contentX, contentY + 6, GuiTheme.TEXT_SECONDARY);
    }

    /** A card's bottom strip toggles its module; the rest of the card opens its page. */
    private boolean clickCards(int mouseX, int mouseY) {
        // Must walk the same grid and list as drawCards; the first card containing the pointer
        // takes the click.
        GuiMetrics.DashboardGrid grid = GuiMetrics.dashboard(contentX, contentY, contentW);
        int scrolled = Math.round(scroll);
        for (int i = 0; i < visibleModules.size(); i++) {
            int x = grid.xAt(i), y = grid.yAt(i) - scrolled;
            if (!inside(mouseX, mouseY, x, y, x + grid.cardWidth(), y + GuiMetrics.CARD_HEIGHT)) continue;
            Module module = visibleModules.get(i);
            // A press in the bottom strip only toggles the module; anywhere else on the card opens
            // its page.
            if (mouseY >= y + GuiMetrics.CARD_HEIGHT - GuiMetrics.CARD_TOGGLE_HIT_HEIGHT) module.toggle();
            else openPage(module);
            return true;
        }
        return false;
    }

    // ---- module page ----

    private int pageHeight() {
        // For example, a HUD module with no own rows: 36 + 16 + 9 * 30 = 322. A module without HUD
        // and with no own rows: 36 + 16 + 2 * 30 = 112.
        int own = moduleRowCount();
        return INFO_H + SECTION_H + visibleCommonRowCount() * ROW + (own > 0 ? SECTION_H + own * ROW + editorHeight() : 0);
    }

    private int editorHeight() {
        // The crosshair pattern editor needs a 14-pixel caption, GRID_SIZE cells of CELL pixels,
        // then 6 pixels of margin.
        return selectedModule instanceof CustomCrosshairModule ? 14 + CustomCrosshairModule.GRID_SIZE * CELL + 6 : 0;
    }

    private void drawPage(class_332 context, int mouseX, int mouseY) {
        Module module = selectedModule;
        // Page content starts at contentY moved up by the rounded scroll; clickPage starts from
        // the same origin.
        int x = contentX, width = contentW, y = contentY - Math.round(scroll);
        drawIcon(context, module, x, y + 2, 28, mouseX);
        text(context, field_22793.method_27523(module.getName(), width - 110), x + 36, y + 5, GuiTheme.TEXT_PRIMARY);
        text(context, field_22793.method_27523(module.getDescription(), width - 110), x + 36, y + 17, GuiTheme.TEXT_SECONDARY);
        // The on/off switch takes the top-right 64 by 20 pixels; clickPage tests the same box.
        drawSwitch(context, x + width - 64, y + 6, x + width, y + 26, module.isEnabled(),
                inContent(mouseX, mouseY) && inside(mouseX, mouseY, x + width - 64, y + 6, x + width, y + 26));
        y += INFO_H;
        text(context, "GENERAL", x, y + 3, GuiTheme.TEXT_MUTED);
        text(context, "CLICK LEFT HALF TO LOWER, RIGHT HALF TO RAISE", x + width - field_22793.method_1727("CLICK LEFT HALF TO LOWER, RIGHT HALF TO RAISE"), y + 3, GuiTheme.TEXT_MUTED);
        y += SECTION_H;
        int count = visibleCommonRowCount();
        for (int row = 0; row < count; row++) drawCommonRow(context, x, y, width, row, mouseX, mouseY);
        y += count * ROW;
        if (moduleRowCount() > 0) {
            text(context, module.getName().toUpperCase(Locale.ROOT), x, y + 3, GuiTheme.TEXT_MUTED);
            drawModuleSettings(context, mouseX, mouseY, x, y + SECTION_H, width, ROW);
        }
    }

    private void clickPage(int mouseX, int mouseY, int button) {
        Module module = selectedModule;
        int x = contentX, width = contentW, y = contentY - Math.round(scroll);
        // Only the left button toggles through the page switch.
        if (button == 0 && inside(mouseX, mouseY, x + width - 64, y + 6, x + width, y + 26)) {
            module.toggle();
            return;
        }
        y += INFO_H + SECTION_H;
        int count = visibleCommonRowCount();
        // This span includes the gaps between rows; clickCommon uses rowAt to ignore presses that
        // land in a gap.
        if (mouseY >= y && mouseY < y + count * ROW) {
            clickCommon(mouseX, mouseY, x, y, width, button);
            return;
        }
        y += count * ROW;
        // The module's own rows start below their caption and take only the left button.
        if (button == 0 && moduleRowCount() > 0 && mouseY >= y + SECTION_H) clickModuleSettings(mouseX, mouseY, x, y + SECTION_H, width, ROW);
    }

    /** Modules that draw nothing on the HUD only get the keybind and reset rows. */
    private boolean isVisibleCommonRow(int row) {
        Module module = selectedModule;
        // A module counts as HUD when either of its HUD sizes is positive; otherwise only KEYBIND
        // and RESET are listed.
        boolean hud = module != null && (module.getHudWidth() > 0 || module.getHudHeight() > 0);
        return hud || row == KEYBIND || row == RESET;
    }

    private int visibleCommonRowCount() {
        int count = 0;
        for (int id = 0; id < COMMON_ROWS; id++) if (isVisibleCommonRow(id)) count++;
        return count;
    }

    /** The id of the displayed common row, or -1. */
    private int commonRowId(int row) {
        // Counts down over the visible ids. With no HUD, row 0 gives KEYBIND and row 1 gives
        // RESET; a row past the visible count gives -1.
        for (int id = 0; id < COMMON_ROWS; id++) if (isVisibleCommonRow(id) && row-- == 0) return id;
        return -1;
    }

    /** The displayed row under mouseY for rows starting at y, or -1 (also in the gap between rows). */
    private int rowAt(int mouseY, int y, int pitch, int count) {
        // With pitch 30: mouseY at y + 35 gives row 1, while y + 57 falls in the gap (57 % 30 =
        // 27, not below 26) and gives -1.
        if (mouseY < y || (mouseY - y) % pitch >= ROW_H) return -1;
        int row = (mouseY - y) / pitch;
        return row < count ? row : -1;
    }

    private void drawCommonRow(class_332 context, int x, int y, int width, int row, int mouseX, int mouseY) {
        Module module = selectedModule;
        int id = commonRowId(row);
        String label, value;
        switch (id) {
            case HUD_SCALE -> { label = "HUD SCALE"; value = String.format(Locale.ROOT, "%.2fx", module.getHudScale()); }
            case TEXT_SCALE -> { label = "TEXT SCALE"; value = String.format(Locale.ROOT, "%.2fx", module.getTextScale()); }
            case PADDING -> { label = "PADDING"; value = module.getPadding() + " px"; }
            // Alpha 0 to 255 is shown as a percentage: 128 gives 50%.
            case BACKGROUND_ALPHA -> { label = "BACKGROUND ALPHA"; value = Math.round(module.getBackgroundAlpha() * 100f / 255f) + "%"; }
            case BACKGROUND -> { label = "BACKGROUND"; value = onOff(module.isShowBackground()); }
            case TEXT_SHADOW -> { label = "TEXT SHADOW"; value = onOff(module.isTextShadow()); }
            // While this module's keybind waits for a key, the value shows the prompt instead of
            // the key name.
            case KEYBIND -> { label = "KEYBIND"; value = captureOwner == module ? "PRESS A KEY (ESC CLEARS)" : keybindName(module); }
            case LOCK -> { label = "LOCK POSITION"; value = module.isHudLocked() ? "LOCKED" : "UNLOCKED"; }
            case RESET -> { label = "RESET SETTINGS"; value = "RESET"; }
            default -> { return; }
        }
        drawValueRow(context, x, y, width, row, mouseX, label, value);
    }

    private void clickCommon(int mouseX, int mouseY, int x, int y, int width, int button) {
        Module module = selectedModule;
        int row = rowAt(mouseY, y, ROW, visibleCommonRowCount());
        // Presses in a row gap or beside the rows do nothing, and nothing is saved.
        if (row < 0 || mouseX < x || mouseX >= x + width) return;
        switch (commonRowId(row)) {
            // Value rows save only when adjustCommonValue reports a change; a press at a setter's
            // limit returns without writing.
            case HUD_SCALE, TEXT_SCALE, PADDING, BACKGROUND_ALPHA -> {
                if (!adjustCommonValue(mouseX, mouseY, x, y, width, button)) return;
            }
            case BACKGROUND -> module.setShowBackground(!module.isShowBackground());
            case TEXT_SHADOW -> module.setTextShadow(!module.isTextShadow());
            case KEYBIND -> {
                // No save here: method_25404 saves once the key arrives.
                capture = module::setKeybind;
                captureOwner = module;
                return;
            }
            case LOCK -> module.setHudLocked(!module.isHudLocked());
            case RESET -> module.resetCommonSettings();
            default -> { return; }
        }
        // Reached by the toggle, lock and reset rows, and by value rows that changed.
        save();
    }

    /** A labelled row with its value at the right, at the given row index below y. */
    protected void drawValueRow(class_332 context, int x, int y, int width, int row, int mouseX, String label, String value) {
        int top = y + row * ROW;
        // Hover uses hoverY from render, so on the world panel it follows the mapped pointer.
        boolean hovered = inContent(mouseX, hoverY) && inside(mouseX, hoverY, x, top, x + width, top + ROW_H);
        RoundedSurface.fill(context, x, top, x + width, top + ROW_H, 7, hovered ? GuiTheme.CARD_HOVER : GuiTheme.CARD_BACKGROUND);
        RoundedSurface.outline(context, x, top, x + width, top + ROW_H, 7, GuiTheme.BORDER);
        text(context, label, x + 10, top + 9, GuiTheme.TEXT_PRIMARY);
        text(context, value, x + width - 10 - field_22793.method_1727(value), top + 9, GuiTheme.ACCENT_ORANGE);
    }

    /**
     * Steps the value row under the pointer (rows 0 to 3: hud scale, text scale, padding,
     * background alpha): the left half or a right click lowers it, the right half raises it.
     * Returns whether the value changed.
     */
    protected boolean adjustCommonValue(int mouseX, int mouseY, int x, int y, int width, int button) {
        Module module = selectedModule;
        int row = rowAt(mouseY, y, ROW, visibleCommonRowCount());
        // The displayed row equals the id here only because the four value ids come first, and
        // value rows are visible only for HUD modules.
        if (module == null || row < 0 || row > BACKGROUND_ALPHA || mouseX < x || mouseX >= x + width) return false;
        // A right click always lowers; a left click lowers on the left half and raises on the
        // right half.
        int direction = button == 1 || mouseX < x + width / 2 ? -1 : 1;
        switch (row) {
            case HUD_SCALE -> {
                float before = module.getHudScale();
                // Rounded to two decimals, so repeated steps cannot drift: 1.00 plus 0.05 stores
                // 1.05.
                module.setHudScale(Math.round((before + direction * 0.05f) * 100f) / 100f);
                return module.getHudScale() != before;
            }
            case TEXT_SCALE -> {
                float before = module.getTextScale();
                module.setTextScale(Math.round((before + direction * 0.05f) * 100f) / 100f);
                return module.getTextScale() != before;
            }
            case PADDING -> {
                int before = module.getPadding();
                module.setPadding(before + direction);
                return module.getPadding() != before;
            }
            default -> {
                int before = module.getBackgroundAlpha();
                // Background alpha moves 16 per press; whether it stops at the ends of its range
                // is up to setBackgroundAlpha.
                module.setBackgroundAlpha(before + direction * 16);
                return module.getBackgroundAlpha() != before;
            }
        }
    }

    /** A row with a title, a one-line hint below it and its value at the right, drawn at y. */
    private void drawSettingRow(class_332 context, int mouseX, int mouseY, int x, int y, int width, String title, String hint, String value) {
        boolean hovered = inContent(mouseX, mouseY) && inside(mouseX, mouseY, x, y, x + width, y + ROW_H);
        RoundedSurface.fill(context, x, y, x + width, y + ROW_H, 7, hovered ? GuiTheme.CARD_HOVER : GuiTheme.CARD_BACKGROUND);
        RoundedSurface.outline(context, x, y, x + width, y + ROW_H, 7, GuiTheme.BORDER);
        int valueWidth = field_22793.method_1727(value);
        // Title and hint are cut so they end 30 pixels short of the value text; an empty value,
        // used while editing, leaves them room up to the edit field.
        text(context, field_22793.method_27523(title, width - valueWidth - 30), x + 10, y + 4, GuiTheme.TEXT_PRIMARY);
        text(context, field_22793.method_27523(hint, width - valueWidth - 30), x + 10, y + 15, GuiTheme.TEXT_MUTED);
        if (!value.isEmpty()) text(context, value, x + width - 10 - valueWidth, y + 9, GuiTheme.ACCENT_ORANGE);
    }

    // ---- the module's own rows ----

    private int moduleRowCount() { return moduleRows().size(); }

    private void drawModuleSettings(class_332 context, int mouseX, int mouseY, int x, int y, int width, int dy) {
        List<Row> rows = moduleRows();
        drawRows(context, rows, mouseX, mouseY, x, y, width, dy);
        // Only the crosshair module adds its pixel editor below its rows, at the height
        // editorHeight() reserves.
        if (selectedModule instanceof CustomCrosshairModule crosshair) {
            int top = y + rows.size() * dy;
            text(context, "PATTERN: " + crosshair.editingName() + " (CLICK A CELL)", x, top + 2, GuiTheme.TEXT_MUTED);
            top += 14;
            int size = CustomCrosshairModule.GRID_SIZE;
            context.method_25294(x, top, x + size * CELL + 1, top + size * CELL + 1, GuiTheme.BORDER);
            for (int cy = 0; cy < size; cy++) {
                for (int cx = 0; cx < size; cx++) {
                    // Cells that are on use the crosshair colour; the centre cell is marked with
                    // the hover colour while off, so the aim point stays visible.
                    int color = crosshair.getPixel(cx, cy) ? crosshair.getColor()
                            : cx == size / 2 && cy == size / 2 ? GuiTheme.CARD_HOVER : GuiTheme.WINDOW_BACKGROUND;
                    context.method_25294(x + cx * CELL + 1, top + cy * CELL + 1, x + (cx + 1) * CELL, top + (cy + 1) * CELL, color);
                }
            }
        }
    }

    private void clickModuleSettings(int mouseX, int mouseY, int x, int y, int width, int dy) {
        List<Row> rows = moduleRows();
        if (clickRows(rows, mouseX, mouseY, x, y, width, dy)) return;
        if (selectedModule instanceof CustomCrosshairModule crosshair) {
            // 14 pixels for the caption plus the 1-pixel inset where drawModuleSettings starts
            // each cell.
            int top = y + rows.size() * dy + 14 + 1;
            // floorDiv makes a press left of or above the grid negative, so the range check
            // rejects it; for example, a press 17 pixels right of x gives cell (17 - 1) / 8 = 2.
            int cx = Math.floorDiv(mouseX - x - 1, CELL), cy = Math.floorDiv(mouseY - top, CELL);
            int size = CustomCrosshairModule.GRID_SIZE;
            if (cx >= 0 && cy >= 0 && cx < size && cy < size) {
                crosshair.setPixel(cx, cy, !crosshair.getPixel(cx, cy));
                save();
            }
        }
    }

    private void drawRows(class_332 context, List<Row> rows, int mouseX, int mouseY, int x, int y, int width, int dy) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int top = y + i * dy;
            // Settings-list rows never show the edit field, even if editRow happens to match their
            // index.
            boolean editing = i == editRow && !settingsOpen;
            drawSettingRow(context, mouseX, mouseY, x, top, width, row.title(), row.hint(), editing ? "" : row.value());
            // The field is placed only when the whole row box is inside the content area;
            // otherwise editShown stays false and render ends the edit.
            if (editing && top >= contentY && top + ROW_H <= contentY + contentH) {
                editField.method_46421(x + width / 2);
                editField.method_46419(top + 5);
                editShown = true;
            }
        }
    }

    private boolean clickRows(List<Row> rows, int mouseX, int mouseY, int x, int y, int width, int dy) {
        // Uses the row pitch dy and rowAt's gap rule, so a press between rows misses every row.
        int row = rowAt(mouseY, y, dy, rows.size());
        if (row < 0 || mouseX < x || mouseX >= x + width) return false;
        rows.get(row).action().click(mouseX, x, width);
        // Every row action is followed by a save, so setters called by row actions need not save
        // themselves.
        save();
        return true;
    }

    /**
     * Wraps an action that ignores where in the row the press landed.
     */
    private static RowAction press(Runnable action) { return (mouseX, x, width) -> action.run(); }

    private static RowAction step(IntConsumer change) {
        // Passes -1 for the left half and +1 for the right half; these rows only see left clicks,
        // since right clicks never reach clickRows.
        return (mouseX, x, width) -> change.accept(mouseX < x + width / 2 ? -1 : 1);
    }

    private static String onOff(boolean on) { return on ? "ON" : "OFF"; }

    private static String scale(double value) { return String.format(Locale.ROOT, "%.2fx", value); }

    /**
     * Rounds to two decimals: 1.1 + 0.1 gives 1.2, not a float slightly off it.
     */
    private static float round(float value) { return Math.round(value * 100f) / 100f; }

    private static int cycleColor(int color, int direction) {
        for (int i = 0; i < PALETTE.length; i++) {
            // Alpha is ignored when matching and forced opaque in the result; floorMod wraps, so
            // stepping -1 from WHITE gives PURPLE.
            if (PALETTE[i] == (color & 0xFFFFFF)) return 0xFF000000 | PALETTE[Math.floorMod(i + direction, PALETTE.length)];
        }
        // A colour not in the palette cycles to the first entry, whatever the direction.
        return 0xFF000000 | PALETTE[0];
    }

    private static String colorName(int color) {
        for (int i = 0; i < PALETTE.length; i++) if (PALETTE[i] == (color & 0xFFFFFF)) return PALETTE_NAMES[i];
        // Colours outside the palette are shown as six hex digits of their RGB part.
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    private static String keyName(int key) {
        if (key == GLFW.GLFW_KEY_UNKNOWN) return "NONE";
        // GLFW returns no name for keys without a printable label, so those are shown as "KEY"
        // plus the code.
        String name = GLFW.glfwGetKeyName(key, 0);
        return name == null ? "KEY " + key : name.toUpperCase(Locale.ROOT);
    }

    private static String keybindName(Module module) {
        String name = module.getKeybindName();
        // Without a name, the raw keybind code is shown.
        return name == null ? "KEY " + module.getKeybind() : name.toUpperCase(Locale.ROOT);
    }

    /**
     * The owner is checked by identity in the row text, so each entry or module shows its own
     * prompt.
     */
    private void startCapture(Object owner, IntConsumer target) {
        capture = target;
        captureOwner = owner;
    }

    /** Opens the text field over the value of row index, writing each change through setter. */
    private void startEdit(int index, String text, Consumer<String> setter) {
        // The listener is removed before the text is set, so filling in the current value cannot
        // reach a previous row's setter.
        editField.method_1863(null);
        editField.method_1852(text);
        // Each keystroke writes through the setter and saves, so there is no separate confirm
        // step.
        editField.method_1863(value -> { setter.accept(value); save(); });
        editField.method_46421(contentX + contentW / 2);
        editRow = index;
        editShown = true;
        method_25395(editField);
    }

    /**
     * Built fresh on every call from the module's current state, so draw and click in one frame
     * see the same rows; only the first matching instanceof branch applies.
     */
    private List<Row> moduleRows() {
        List<Row> rows = new ArrayList<>();
        Module module = selectedModule;
        if (module instanceof ArmorHudModule armor) {
            rows.add(new Row("LAYOUT", "Items side by side or stacked.", armor.isHorizontal() ? "HORIZONTAL" : "VERTICAL", press(armor::toggleLayout)));
            rows.add(new Row("VANILLA CONTAINER", "Draw the hotbar slot frame behind the items.", onOff(armor.isVanillaContainer()), press(armor::toggleVanillaContainer)));
            rows.add(new Row("ITEM GAP", STEP_HINT, armor.getArmorGap() + " px", step(d -> armor.setArmorGap(armor.getArmorGap() + d))));
            rows.add(new Row("DURABILITY", "Click to switch: percentage, numeric, bar.", armor.getDurabilityMode().label().toUpperCase(Locale.ROOT), press(armor::cycleDurabilityMode)));
            // The warning threshold moves in steps of 5 percent.
            rows.add(new Row("WARNING AT", STEP_HINT, armor.getWarningPercent() + "%", step(d -> armor.setWarningPercent(armor.getWarningPercent() + d * 5))));
            rows.add(new Row("DURABILITY TEXT SCALE", STEP_HINT, scale(armor.getDurabilityTextScale()), step(d -> armor.setDurabilityTextScale(round(armor.getDurabilityTextScale() + d * 0.1f)))));
            // The title comes from the module, so this row's label can change with its current
            // mode.
            rows.add(new Row(armor.getCurrentOffsetLabel().toUpperCase(Locale.ROOT), STEP_HINT, armor.getCurrentDurabilityOffsetY() + " px", step(d -> armor.setCurrentDurabilityOffsetY(armor.getCurrentDurabilityOffsetY() + d))));
        } else if (module instanceof BlockOutlineModule outline) {
            rows.add(new Row("COLOR", "Click to cycle the outline colour.", outline.getColorName(), press(outline::cycleColor)));
            rows.add(new Row("LINE WIDTH", STEP_HINT, String.format(Locale.ROOT, "%.1f px", outline.getLineWidth()), step(d -> outline.setLineWidth(outline.getLineWidth() + d * 0.5f))));
        } else if (module instanceof CustomCrosshairModule crosshair) {
            rows.add(new Row("EDITING", "Which pattern the pixel editor below changes.", crosshair.editingName(), press(crosshair::toggleEditing)));
            rows.add(new Row("ALWAYS CROSSHAIR", "Shown at all times.", onOff(crosshair.isAlwaysEnabled()), press(crosshair::toggleAlways)));
            rows.add(new Row("HIT RANGE CROSSHAIR", "Shown while aiming at something in reach.", onOff(crosshair.isHitEnabled()), press(crosshair::toggleHit)));
            rows.add(new Row("STYLE", "Click to cycle: vanilla, white, custom.", crosshair.styleName(), press(crosshair::cycleStyle)));
            rows.add(new Row("SCALE", STEP_HINT, crosshair.getRenderScale() + "x", step(d -> crosshair.setRenderScale(crosshair.getRenderScale() + d))));
            rows.add(new Row("COLOR", STEP_HINT, colorName(crosshair.getColor()), step(d -> crosshair.setColor(cycleColor(crosshair.getColor(), d)))));
            rows.add(new Row("CLEAR PATTERN", "Turns every pixel of this pattern off.", "CLEAR", press(crosshair::clearPattern)));
            rows.add(new Row("RESET PATTERN", "Restores this pattern's default shape.", "RESET", press(crosshair::resetPattern)));
        } else if (module instanceof FlySpeedModule fly) {
            rows.add(new Row("SPEED", STEP_HINT, String.format(Locale.ROOT, "%.1fx", fly.getSpeed()), step(d -> fly.setSpeed(fly.getSpeed() + d * 0.5f))));
        } else if (module instanceof FullbrightModule bright) {
            rows.add(new Row("BRIGHTNESS", STEP_HINT, Math.round(bright.getBrightness()) + "%", step(d -> bright.setBrightness(bright.getBrightness() + d * 50))));
        } else if (module instanceof GuiScaleModule gui) {
            rows.add(new Row("HOTBAR HUD SCALE", STEP_HINT, scale(gui.getGuiScale()), step(d -> gui.setGuiScale(gui.getGuiScale() + d * 0.25f))));
            rows.add(new Row("CROSSHAIR SCALE", STEP_HINT, scale(gui.getCrosshairScale()), step(d -> gui.setCrosshairScale(gui.getCrosshairScale() + d * 0.25f))));
        } else if (module instanceof LoadingIndicatorModule loading) {
            rows.add(new Row("TARGET SCALING", "Scale the bottom HUD and crosshair to the values below.", onOff(loading.isScaleEnabled()), press(() -> loading.setScaleEnabled(!loading.isScaleEnabled()))));
            rows.add(new Row("BOTTOM HUD SCALE", STEP_HINT, scale(loading.getBottomHudScale()), step(d -> loading.setBottomHudScale(loading.getBottomHudScale() + d * 0.25))));
            rows.add(new Row("CROSSHAIR SCALE", STEP_HINT, scale(loading.getCrosshairScale()), step(d -> loading.setCrosshairScale(loading.getCrosshairScale() + d * 0.25))));
        } else if (module instanceof PotionHUDModule effects) {
            rows.add(new Row("WARNING TIME", STEP_HINT + " Timers blink below it.", effects.getWarningSeconds() + " s", step(d -> effects.setWarningSeconds(effects.getWarningSeconds() + d * 5))));
        } else if (module instanceof PyesKeysModule) {
            List<PyesKeysModule.Entry> entries = PyesKeysModule.entries();
            for (int i = 0; i < entries.size(); i++) {
                PyesKeysModule.Entry entry = entries.get(i);
                // Each entry takes four rows: command at 4i, shortcut at 4i + 1, key at 4i + 2 and
                // actions at 4i + 3; startEdit uses these indices, so the order must not change.
                int index = i, number = i + 1;
                rows.add(new Row("COMMAND " + number, "Click to edit the command it sends.", entry.command.isEmpty() ? "-" : entry.command,
                        press(() -> startEdit(index * 4, entry.command, text -> entry.command = text))));
                rows.add(new Row("SHORTCUT " + number, "Click to edit what you type for it.", entry.shortcut.isEmpty() ? "-" : entry.shortcut,
                        press(() -> startEdit(index * 4 + 1, entry.shortcut, text -> entry.shortcut = text))));
                // Key presses for an entry go to its keyCode, and Esc stores GLFW_KEY_UNKNOWN,
                // shown as NONE.
                rows.add(new Row("KEY " + number, "Click, then press a key. Esc clears it.", captureOwner == entry ? "PRESS A KEY" : keyName(entry.keyCode),
                        press(() -> startCapture(entry, key -> entry.keyCode = key))));
                rows.add(new Row("ENTRY " + number, "Left: send now, middle: clear, right: remove.", "SEND | CLEAR | REMOVE", (mouseX, x, width) -> {
                    // The row splits into thirds, computed in long to avoid overflow: width 300
                    // and a press 150 pixels in give 150 * 3 / 300 = 1, which clears the entry.
                    int part = Math.clamp((mouseX - x) * 3L / Math.max(1, width), 0, 2);
                    if (part == 0) PyesKeysModule.sendEntry(index);
                    else if (part == 1) PyesKeysModule.clearEntry(index);
                    else PyesKeysModule.removeEntry(index);
                }));
            }
            // Adding an entry appends four rows, which raises maxScroll at the next clamp.
            rows.add(new Row("ADD ENTRY", "Adds an empty command shortcut.", "ADD", press(PyesKeysModule::addEntry)));
        } else if (module instanceof AppleSkinModule apple) {
            rows.add(new Row("SATURATION OVERLAY", "Draw saturation over the hunger bar.", onOff(apple.overlay()), press(apple::toggleOverlay)));
            rows.add(new Row("OVERLAY SIZE", STEP_HINT, apple.overlaySize() + " px", step(apple::resizeOverlay)));
            rows.add(new Row("OVERLAY COLOR", STEP_HINT, colorName(apple.overlayColor()), step(d -> apple.setOverlayColor(cycleColor(apple.overlayColor(), d)))));
        } else if (module instanceof ActionBarModule actionBar) {
            rows.add(new Row("COLOR", STEP_HINT, colorName(actionBar.getColor()), step(d -> actionBar.setColor(cycleColor(actionBar.getColor(), d)))));
        } else if (module instanceof WaypointsModule waypoints) {
            // The waypoint screen gets this screen as its first argument.
            rows.add(new Row("MANAGE WAYPOINTS", "Add, edit, hide or delete waypoints here.", "OPEN",
                    press(() -> field_22787.method_1507(new WaypointScreen(this, waypoints)))));
        }
        return rows;
    }

    private List<Row> settingsRows() {
        // Rows read the live config on each call, so their values show the latest clicks.
        ConfigManager config = SeldeRex.getConfigManager();
        List<Row> rows = new ArrayList<>();
        // setWorldGui does not save on its own; clickRows saves after the action runs.
        rows.add(new Row("WORLD GUI", "Show this menu as a panel in the world (" + WorldGuiSession.toggleKeyName() + ").", onOff(config.isWorldGui()),
                press(() -> config.setWorldGui(!config.isWorldGui()))));
        rows.add(new Row("HUD EDITOR", "Move, resize and lock the HUD widgets.", "OPEN", press(() -> field_22787.method_1507(new HudEditScreen(this)))));
        // This row exists only while the world panel is active, so the indices of the rows after
        // it shift by one.
        if (WorldPanel.active()) rows.add(new Row("RECENTER PANEL", "Move the world panel in front of you.", "RECENTER", press(WorldPanel::recenter)));
        rows.add(new Row("CUSTOM TITLE SCREEN", "Use the PYES title screen.", onOff(config.isCustomTitleScreen()),
                press(() -> config.setCustomTitleScreen(!config.isCustomTitleScreen()))));
        // Each click steps off, 3D, HD and back; cycleCastleMode saves, and clickRows saves again.
        rows.add(new Row("TITLE BACKGROUND", "Click to cycle the title screen background.", CASTLE_MODES[Math.floorMod(config.getCastleMode(), 3)], press(config::cycleCastleMode)));
        return rows;
    }
}
