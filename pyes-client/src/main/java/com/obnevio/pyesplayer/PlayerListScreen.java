/*
 * Screen that lists the players tracked by PyesPlayerClient in pages, with a name field and Add
 * button at the top and, per row, an editable label plus Colour and Remove buttons. Each action
 * calls the client, then rebuild clears the widgets and reruns method_25426 so the rows match the
 * list again. The fields draft, error and page outlive rebuilds, and page is clamped on every
 * build. method_25394 draws the panel, names in each player's colour and any error beneath the
 * widgets.
 */
package com.obnevio.pyesplayer;

import dev.selderex.gui.PyesButton;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/** Tracked players: add one by name, pick its colour and label, remove it. Every change is saved. */
public class PlayerListScreen extends class_437 {
    /** The colours the Colour button cycles through, in order. */
    private static final class_124[] PALETTE = {
            class_124.field_1061, class_124.field_1065, class_124.field_1054, class_124.field_1060,
            class_124.field_1075, class_124.field_1078, class_124.field_1076, class_124.field_1068,
            class_124.field_1079, class_124.field_1077, class_124.field_1062, class_124.field_1058,
            class_124.field_1064, class_124.field_1080
    };

    /**
     * All reads and edits of the list go through this client.
     */
    private final PyesPlayerClient client;
    private final class_437 parent;
    /**
     * Kept as a field so a rebuild refills the name box with what was typed.
     */
    private String draft = "";
    /**
     * Cleared only by a successful add.
     */
    private String error = "";
    /**
     * Zero-based page index.
     */
    private int page;

    public PlayerListScreen(PyesPlayerClient client) {
        super(class_2561.method_43470("PYES Player"));
        this.client = client;
        // Whatever is open now (the dashboard, or nothing) is where Back returns to.
        this.parent = class_310.method_1551().field_1755;
    }

    private int width() {
        // Up to 420 px wide, leaving a 10 px margin on each side on narrow windows.
        return Math.min(420, this.field_22789 - 20);
    }

    private int left() {
        return (this.field_22789 - width()) / 2;
    }

    private int rows() {
        // Rows start at y 71 and take 24px each; the footer keeps the last 32px.
        return Math.max(1, (this.field_22790 - 103) / 24);
    }

    @Override
    protected void method_25426() {
        int left = left();
        int width = width();
        button(left + width - 60, 12, 52, "Back", this::method_25419);

        class_342 name = new class_342(this.field_22793, left + 12, 40, width - 80, 20, class_2561.method_43470("Player name"));
        // Minecraft names are at most 16 characters.
        name.method_1880(16);
        name.method_1852(draft);
        name.method_47404(class_2561.method_43470("Player name"));
        name.method_1863(text -> draft = text);
        method_37063(name);
        button(left + width - 60, 40, 52, "Add", this::add);

        List<PyesPlayerClient.TrackedPlayer> players = client.trackedPlayers();
        // Example: 7 players at 6 rows, page 1 shows one; removing it leaves 6, so the last page
        // becomes (6 - 1) / 6 = 0.
        page = Math.clamp(page, 0, Math.max(0, (players.size() - 1) / rows()));
        for (int row = 0; row < rows() && page * rows() + row < players.size(); row++) {
            PyesPlayerClient.TrackedPlayer player = players.get(page * rows() + row);
            // Text for the same row is drawn 6 px lower, at 77 + row * 24.
            int y = 71 + row * 24;
            class_342 label = new class_342(this.field_22793, left + 116, y, Math.max(20, width - 240), 20, class_2561.method_43470("Label"));
            label.method_1880(24);
            label.method_1852(player.label());
            label.method_47404(class_2561.method_43470("Label"));
            // The listener is set after the initial text so building the row saves nothing.
            label.method_1863(text -> client.setLabel(player, text));
            method_37063(label);
            button(left + width - 116, y, 52, "Colour", () -> {
                client.setColor(player, nextColor(player.color()));
                rebuild();
            });
            button(left + width - 60, y, 52, "Remove", () -> {
                client.removeTracked(player);
                rebuild();
            });
        }
        int footerY = this.field_22790 - 27;
        // Previous appears past the first page, Next while players remain beyond this one.
        if (page > 0) button(left + 12, footerY, 55, "Previous", () -> {page--; rebuild();});
        if ((page + 1) * rows() < players.size()) button(left + width - 65, footerY, 55, "Next", () -> {page++; rebuild();});
    }

    private void add() {
        if (draft.isBlank()) {
            error = "Enter a player name.";
        } else if (client.addTracked(draft, PALETTE[0].method_532())) {
            draft = "";
            error = "";
            // Shows the page with the new player, which is last.
            page = (client.trackedPlayers().size() - 1) / rows();
        } else {
            // Blank drafts were caught above, so false here means the name is already tracked.
            error = draft.trim() + " is already tracked.";
        }
        rebuild();
    }

    /** The palette colour after this one; an unknown colour starts the palette over. */
    private static int nextColor(int color) {
        for (int i = 0; i < PALETTE.length; i++) {
            // The modulo wraps the last colour back to the first.
            if (PALETTE[i].method_532() == color) return PALETTE[(i + 1) % PALETTE.length].method_532();
        }
        return PALETTE[0].method_532();
    }

    private void button(int x, int y, int width, String label, Runnable action) {
        // Every button is 20 px tall; only the Add button passes true as the flag.
        method_37063(new PyesButton(x, y, width, 20, label, label.equals("Add"), action));
    }

    private void rebuild() {
        // Widgets are cleared before init runs again; otherwise each rebuild would add a second
        // copy of every widget.
        this.method_37067();
        this.method_25426();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int left = left();
        int width = width();
        // Dims the whole screen, then draws the panel and a 2 px orange bar along its top.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
        graphics.method_25294(left, 8, left + width, this.field_22790 - 4, 0xFF08090B);
        graphics.method_25294(left, 8, left + width, 10, 0xFFFF8A1E);
        label(graphics, "Tracked players", left + 12, 21, 0xFFFF8A1E);
        List<PyesPlayerClient.TrackedPlayer> players = client.trackedPlayers();
        if (players.isEmpty()) label(graphics, "No tracked players yet.", left + 12, 77, 0xFFA7ADB8);
        for (int row = 0; row < rows() && page * rows() + row < players.size(); row++) {
            PyesPlayerClient.TrackedPlayer player = players.get(page * rows() + row);
            // The name is cut to fit before the label field at left + 116.
            label(graphics, this.field_22793.method_27523(player.name(), 100), left + 12, 77 + row * 24, 0xFF000000 | player.color());
        }
        if (!error.isEmpty()) label(graphics, this.field_22793.method_27523(error, width - 24), left + 12, this.field_22790 - 37, 0xFFFF8A1E);
        // Called last so the widgets draw over the panel.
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
        // Returns to the screen captured at construction, which may be null.
        this.field_22787.method_1507(parent);
    }
}
