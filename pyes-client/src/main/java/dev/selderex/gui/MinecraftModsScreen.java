/*
 * Lists the top-level mods reported by the Fabric loader in a searchable, scrollable panel, and
 * closes back to the screen it was opened from. The constructor gathers and sorts the mods once.
 * The search field's listener replaces the visible list and resets scrolling. Rendering and
 * mouse-wheel handling both recompute the list bounds and the scroll limit from the current screen
 * size and the visible list. Re-initialising keeps the typed query and clamps the scroll offset.
 */
package dev.selderex.gui;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

final class MinecraftModsScreen extends class_437 {
    /**
     * Row pitch in pixels: a 26-pixel row plus a 3-pixel gap.
     */
    private static final int ROW_HEIGHT = 29;

    private final class_437 parent;
    private final List<ModMetadata> mods;
    /**
     * Starts as the full list and is replaced, never edited, on each search.
     */
    private List<ModMetadata> visible;
    private class_342 search;
    /**
     * Pixel offset into the list, kept between 0 and maxScroll().
     */
    private int scroll;

    MinecraftModsScreen(class_437 parent) {
        super(class_2561.method_43470("Minecraft Mods"));
        this.parent = parent;
        // Keeps only mods not nested inside another mod, drops builtin entries and the loader
        // itself, and sorts by display name ignoring case.
        this.mods = FabricLoader.getInstance().getAllMods().stream()
                .filter(mod -> mod.getContainingMod().isEmpty())
                .map(ModContainer::getMetadata)
                .filter(mod -> !"builtin".equals(mod.getType()) && !"fabricloader".equals(mod.getId()))
                .sorted(Comparator.comparing(ModMetadata::getName, String.CASE_INSENSITIVE_ORDER))
                .toList();
        this.visible = mods;
    }

    /**
     * Caps the panel at 450 pixels, leaving an 8-pixel margin on each side of narrower screens.
     */
    private int panelWidth() { return Math.min(450, field_22789 - 16); }
    private int left() { return (field_22789 - panelWidth()) / 2; }
    private int top() { return 10; }
    private int listTop() { return top() + 71; }
    private int bottom() { return field_22790 - 10; }
    /**
     * Content height minus viewport height. For example, 20 mods give 580 pixels; on a screen 240
     * pixels high the viewport is 221 - 81 = 140, so the limit is 440.
     */
    private int maxScroll() { return Math.max(0, visible.size() * ROW_HEIGHT - (bottom() - 9 - listTop())); }

    @Override
    protected void method_25426() {
        int left = left(), top = top(), width = panelWidth();
        // Init reruns on resize and creates a new field, so the old field's text is carried over.
        String query = search == null ? "" : search.method_1882();
        method_37063(new PyesButton(left + width - 62, top + 8, 52, 22, "Back", false, this::method_25419));
        search = new class_342(field_22793, left + 12, top + 40, width - 24, 20, class_2561.method_43470("Search mods"));
        search.method_47404(class_2561.method_43470("Search mods"));
        // The listener is attached only after the text is restored, so restoring it does not rerun
        // filter, and the existing visible list is kept.
        search.method_1852(query);
        search.method_1863(this::filter);
        method_37063(search);
        // The screen may have shrunk, which lowers the limit.
        scroll = Math.min(scroll, maxScroll());
    }

    private void filter(String input) {
        // Names are lowercased before matching, but ids are matched as they are against the
        // lowercased query. An empty query matches every mod, because contains("") is true.
        String query = input.strip().toLowerCase(Locale.ROOT);
        visible = mods.stream()
                .filter(mod -> mod.getName().toLowerCase(Locale.ROOT).contains(query)
                        || mod.getId().contains(query))
                .toList();
        // Resets scrolling so that an old offset cannot point past the end of a shorter list.
        scroll = 0;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int left = left(), top = top(), right = left + panelWidth(), bottom = bottom();
        graphics.method_25294(0, 0, field_22789, field_22790, 0xA8000000);
        RoundedSurface.fill(graphics, left, top, right, bottom, 12, 0xFF08090B);
        RoundedSurface.outline(graphics, left, top, right, bottom, 12, 0xFF353B47);

        graphics.method_51433(field_22793, "Minecraft Mods", left + 12, top + 9, 0xFFFF8A1E, false);
        graphics.method_51433(field_22793, visible.size() + " loaded mods", left + 12, top + 23, 0xFFA7ADB8, false);

        // Skips the list entirely when the panel is too short to leave any list area.
        if (bottom - 9 > listTop()) {
            graphics.method_44379(left + 10, listTop(), right - 10, bottom - 9);
            if (visible.isEmpty()) graphics.method_51433(field_22793, "No matching mods", left + 14, listTop() + 6, 0xFFA7ADB8, false);
            // Starts at the first row that is even partly visible: with scroll 60, index 2 is
            // drawn at listTop - 2, and the scissor clips its top.
            for (int index = scroll / ROW_HEIGHT; index < visible.size(); index++) {
                int rowY = listTop() + index * ROW_HEIGHT - scroll;
                if (rowY >= bottom - 9) break;
                ModMetadata mod = visible.get(index);
                RoundedSurface.fill(graphics, left + 11, rowY, right - 15, rowY + 26, 6, 0xFF12141A);
                String version = mod.getVersion().getFriendlyString();
                // The version column takes at most a third of the panel; name and id get the
                // remaining width minus 48 pixels of padding.
                int versionWidth = Math.min(panelWidth() / 3, field_22793.method_1727(version));
                int textWidth = panelWidth() - versionWidth - 48;
                graphics.method_51433(field_22793, field_22793.method_27523(mod.getName(), textWidth), left + 18, rowY + 4, 0xFFF7F8FA, false);
                graphics.method_51433(field_22793, field_22793.method_27523(mod.getId(), textWidth), left + 18, rowY + 15, 0xFFA7ADB8, false);
                graphics.method_51433(field_22793, field_22793.method_27523(version, versionWidth), right - 22 - versionWidth, rowY + 9, 0xFFA7ADB8, false);
            }
            graphics.method_44380();

            int maximumScroll = maxScroll();
            if (maximumScroll > 0) {
                int trackHeight = bottom - 9 - listTop();
                // Thumb length is track * track / content height: with a track of 140 and a limit
                // of 440, that is 19600 / 580 = 33 pixels, never less than 10.
                int thumbHeight = Math.min(trackHeight, Math.max(10, trackHeight * trackHeight / (trackHeight + maximumScroll)));
                // Maps scroll 0 to maxScroll linearly onto the free length of the track.
                int thumbY = listTop() + (trackHeight - thumbHeight) * scroll / maximumScroll;
                RoundedSurface.fill(graphics, right - 10, thumbY, right - 8, thumbY + thumbHeight, 1, 0xFFFF8A1E);
            }
        }
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel events outside the list area go to the default handling.
        if (mouseY < listTop() || mouseY >= bottom() || mouseX < left() || mouseX >= left() + panelWidth())
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        // One wheel notch moves one row (29 pixels); scrolling up gives a positive amount, which
        // lowers the offset.
        scroll = Math.clamp(scroll - (int) Math.round(verticalAmount * ROW_HEIGHT), 0, maxScroll());
        return true;
    }

    /**
     * Closing returns to the parent screen.
     */
    @Override public void method_25419() { this.field_22787.method_1507(parent); }
    @Override public boolean method_25421() { return false; }
}
