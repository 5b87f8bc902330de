/*
 * Lists, adds, edits, hides and deletes waypoints supplied by WaypointsModule in one screen that
 * switches between a paged list and an edit form. The form flag picks which layout init builds,
 * and every state change calls rebuild, which clears all widgets and reruns init. Render draws
 * labels using the same layout numbers as init, so positions must be changed in both places
 * together.
 */
package dev.selderex.gui;

import dev.selderex.module.impl.WaypointsModule;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/** Waypoint manager for the current world and dimension. */
public final class WaypointScreen extends class_437 {
    private final class_437 parent;
    private final WaypointsModule module;
    /**
     * Null while the form is open means a new waypoint is being added; openForm sets it.
     */
    private WaypointsModule.Waypoint editing;
    private class_342 nameInput;
    private class_342 xInput;
    private class_342 yInput;
    private class_342 zInput;
    private boolean form;
    /**
     * Clamped on every init against the current list size, so deletions never leave it past the
     * last page.
     */
    private int page;
    /**
     * Empty means nothing is drawn; set by failed actions and cleared by successful ones.
     */
    private String error = "";

    public WaypointScreen(class_437 parent, WaypointsModule module) {
        super(class_2561.method_43470("PYES Waypoints"));
        this.parent = parent;
        this.module = module;
    }

    private int width() {
        // Panel is at most 420 wide, otherwise the screen width minus a 10-pixel margin on each
        // side; a 300-wide screen gives 280.
        return Math.min(420, this.field_22789 - 20);
    }

    private int left() {
        return (this.field_22789 - width()) / 2;
    }

    private int rows() {
        // 103 covers the header above the first row at 71 plus the footer; each row is 24 pixels,
        // with at least one row. A height of 250 gives (250-103)/24 = 6 rows.
        return Math.max(1, (this.field_22790 - 103) / 24);
    }

    @Override
    protected void method_25426() {
        int left = left();
        int width = width();
        button(left + width - 60, 12, 52, "Back", this::method_25419);
        if (form) {
            // A new waypoint is prefilled from the player's position; null means there is no world
            // to add to.
            WaypointsModule.Waypoint waypoint = editing == null ? module.atPlayer("Waypoint") : editing;
            if (waypoint == null) {
                form = false;
                error = "Enter a world first.";
                // Rebuilds the list layout with the error shown, and the return stops the form
                // widgets from also being added.
                rebuild();
                return;
            }
            nameInput = input(left + 12, 56, width - 24, "Name", waypoint.name());
            // Three equal fields with 8-pixel gaps: at width 420 each is (420-40)/3 = 126, placed
            // at left+12, left+146 and left+280.
            int inputWidth = (width - 40) / 3;
            xInput = input(left + 12, 98, inputWidth, "X", Double.toString(waypoint.x()));
            yInput = input(left + 20 + inputWidth, 98, inputWidth, "Y", Double.toString(waypoint.y()));
            zInput = input(left + 28 + inputWidth * 2, 98, inputWidth, "Z", Double.toString(waypoint.z()));
            button(left + 12, 130, 64, "Save", this::save);
            button(left + 84, 130, 64, "Cancel", () -> {
                form = false;
                error = "";
                rebuild();
            });
            return;
        }

        button(left + 12, 43, 115, "Add waypoint", () -> openForm(null));
        List<WaypointsModule.Waypoint> entries = module.currentWaypoints();
        // With 6 rows, 13 entries allow pages 0 to 2; after a deletion leaves 12, page 2 is
        // clamped to (12-1)/6 = 1.
        page = Math.clamp(page, 0, Math.max(0, (entries.size() - 1) / rows()));
        for (int row = 0; row < rows() && page * rows() + row < entries.size(); row++) {
            WaypointsModule.Waypoint waypoint = entries.get(page * rows() + row);
            int y = 71 + row * 24;
            button(left + width - 160, y, 48, waypoint.hidden() ? "Show" : "Hide", () -> {
                // Rewrites the waypoint with its own name and coordinates, flipping only the
                // hidden flag.
                error = module.update(waypoint, waypoint.name(), waypoint.x(), waypoint.y(), waypoint.z(), !waypoint.hidden()) ? "" : "Could not save waypoint.";
                rebuild();
            });
            button(left + width - 108, y, 40, "Edit", () -> openForm(waypoint));
            button(left + width - 64, y, 54, "Delete", () -> {
                error = module.remove(waypoint) ? "" : "Could not delete waypoint.";
                rebuild();
            });
        }
        int footerY = this.field_22790 - 27;
        if (page > 0) button(left + 12, footerY, 55, "Previous", () -> {page--; rebuild();});
        // Next only appears when entries exist beyond the current page.
        if ((page + 1) * rows() < entries.size()) button(left + width - 65, footerY, 55, "Next", () -> {page++; rebuild();});
    }

    private void openForm(WaypointsModule.Waypoint waypoint) {
        error = "";
        form = true;
        editing = waypoint;
        rebuild();
    }

    private class_342 input(int x, int y, int width, String label, String value) {
        class_342 widget = new class_342(this.field_22793, x, y, width, 20, class_2561.method_43470(label));
        widget.method_1880(48);
        widget.method_1852(value);
        return method_37063(widget);
    }

    private void button(int x, int y, int width, String label, Runnable action) {
        // Primary styling is chosen by label text, so renaming these two labels changes how they
        // look.
        boolean primary = label.equals("Add waypoint") || label.equals("Save");
        method_37063(new PyesButton(x, y, width, 20, label, primary, action));
    }

    private void save() {
        try {
            double x = Double.parseDouble(xInput.method_1882());
            double y = Double.parseDouble(yInput.method_1882());
            double z = Double.parseDouble(zInput.method_1882());
            // A new waypoint (editing null) is saved as not hidden; an edited one keeps its hidden
            // flag.
            if (module.update(editing, nameInput.method_1882(), x, y, z, editing != null && editing.hidden())) {
                module.setEnabled(true);
                form = false;
                error = "";
                rebuild();
                return;
            }
            // No rebuild here, so the form stays open with the typed values and the error below
            // it.
            error = "Could not save waypoint. Check the name and coordinates.";
        } catch (NumberFormatException invalidCoordinate) {
            // Reached for any coordinate field that does not parse, including an empty one.
            error = "Enter a number for X, Y and Z.";
        }
    }

    private void rebuild() {
        // Widgets are cleared first so rerunning init does not stack duplicate buttons.
        this.method_37067();
        this.method_25426();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int left = left();
        int width = width();
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
        graphics.method_25294(left, 8, left + width, this.field_22790 - 4, GuiTheme.WINDOW_BACKGROUND);
        graphics.method_25294(left, 8, left + width, 10, GuiTheme.ACCENT_ORANGE);
        label(graphics, form ? (editing == null ? "Add waypoint" : "Edit waypoint") : "Waypoints", left + 12, 21, GuiTheme.ACCENT_ORANGE);
        if (form) {
            label(graphics, "Name", left + 12, 44, GuiTheme.TEXT_SECONDARY);
            label(graphics, "X", xInput.method_46426(), 86, GuiTheme.TEXT_SECONDARY);
            label(graphics, "Y", yInput.method_46426(), 86, GuiTheme.TEXT_SECONDARY);
            label(graphics, "Z", zInput.method_46426(), 86, GuiTheme.TEXT_SECONDARY);
        } else {
            label(graphics, "Current world and dimension", left + 12, 32, GuiTheme.TEXT_SECONDARY);
            List<WaypointsModule.Waypoint> entries = module.currentWaypoints();
            if (entries.isEmpty()) label(graphics, "No waypoints in this dimension.", left + 12, 76, GuiTheme.TEXT_SECONDARY);
            for (int row = 0; row < rows() && page * rows() + row < entries.size(); row++) {
                WaypointsModule.Waypoint waypoint = entries.get(page * rows() + row);
                // Names are trimmed to end before the button column, which starts 160 from the
                // right edge; the width never goes below 1.
                label(graphics, this.field_22793.method_27523(waypoint.name(), Math.max(1, width - 175)), left + 12, 77 + row * 24, waypoint.hidden() ? GuiTheme.TEXT_MUTED : GuiTheme.TEXT_PRIMARY);
            }
        }
        // Drawn 10 pixels above the footer buttons, trimmed to the panel width minus its side
        // margins.
        if (!error.isEmpty()) label(graphics, this.field_22793.method_27523(error, width - 24), left + 12, this.field_22790 - 37, GuiTheme.ACCENT_ORANGE);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    private void label(class_332 graphics, String text, int x, int y, int color) {
        graphics.method_51433(this.field_22793, text, x, y, color, false);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Both Back and closing go back to the screen this was opened from.
        this.field_22787.method_1507(parent);
    }
}
