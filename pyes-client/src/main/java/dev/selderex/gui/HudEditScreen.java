/*
 * Lets the user arrange the HUD widgets of enabled modules, drawing each as a card with a title, a
 * "×" remove mark and a resize handle. Clicks, drags and releases move, rescale, lock, disable or
 * open a widget. Positions pass through displayedX/Y and storeDisplayedX/Y, which convert between
 * screen coordinates and what the module stores (an offset for the scoreboard). widgetX/Y then
 * clamp them into the area above the toolbar line. The mouse handlers share the selected module
 * and the dragging/resizing flags: a press sets them, drags read them, and a release clears them
 * and saves the config.
 */
package dev.selderex.gui;

import dev.selderex.SeldeRex;
import dev.selderex.module.Module;
import dev.selderex.module.impl.ArmorHudModule;
import dev.selderex.module.impl.SeldeRexWatermarkModule;
import dev.selderex.module.impl.PotionHUDModule;
import dev.selderex.module.impl.ScoreboardModule;
import dev.selderex.module.impl.TntTimerModule;
import dev.selderex.module.impl.WaypointsModule;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1304;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.joml.Matrix3x2fStack;

public class HudEditScreen extends class_437 {

    /**
     * Both textures are sampled as sub-regions of a 1672x941 image in drawSettingsPanel.
     */
    private static final class_2960 START_PANEL = class_2960.method_60655(
            "selderex", "textures/gui/pyes_start_panel.png");
    private static final class_2960 START_GLOW = class_2960.method_60655(
            "selderex", "textures/gui/pyes_start_panel_glow.png");
    /**
     * Non-compact widgets are never placed above this y, so their header stays on screen.
     */
    private static final int WIDGET_TOP = 20;
    private static final int CARD_LEFT_PAD = 5;
    /**
     * A normal card extends CARD_HEADER above and CARD_FOOTER below the widget content; compact
     * widgets use 4 and 12 instead.
     */
    private static final int CARD_HEADER = 17;
    private static final int CARD_FOOTER = 14;
    /**
     * The resize hit square is HANDLE_SIZE plus a 3 px margin, so 14 px wide.
     */
    private static final int HANDLE_SIZE = 11;
    private static final int SETTINGS_HEIGHT = 44;

    /**
     * Start of the 190 ms fade-in of the settings panel.
     */
    private final long openedAt = System.nanoTime();
    /**
     * Zero means no pending press; otherwise the press time, and drawSettingsPanel switches
     * screens once 110 ms have passed.
     */
    private long settingsPressedAt;
    private float settingsHover;
    /**
     * Screen restored on close; null when built with the no-argument constructor.
     */
    private final class_437 parent;
    /**
     * Drawn last and hit-tested first, so it stays on top of overlapping widgets.
     */
    private Module selected;
    private boolean dragging, resizing;
    /**
     * offsetX/offsetY hold the grab point relative to the widget's top-left, so the widget does
     * not jump to the cursor when a drag starts.
     */
    private float initialScale, offsetX, offsetY;
    private double resizeStartX, resizeStartY;
    /**
     * Widget top-left at the start of a resize; it is held fixed while the scale changes.
     */
    private int resizeAnchorX, resizeAnchorY;

    public HudEditScreen() { this(null); }
    public HudEditScreen(class_437 parent) { super(class_2561.method_43470("PYES HUD Editor")); this.parent = parent; }
    /**
     * List order is draw order, so click handling walks it reversed to hit the topmost widget
     * first.
     */
    private List<Module> widgets() { return SeldeRex.getModuleManager().getModules().stream().filter(m -> m.isEnabled() && m.getHudWidth() > 0 && m.getHudHeight() > 0).toList(); }

    /**
     * Card rectangle in screen pixels, half-open on the right and bottom edges.
     */
    private record WidgetBox(int left, int top, int right, int bottom) {
        boolean contains(double x, double y) { return x >= left && x < right && y >= top && y < bottom; }
        /**
         * A 14x13 area around the "×" drawn by drawWidget.
         */
        boolean removeHit(double x, double y) { return x >= right - 17 && x < right - 3 && y >= top + 2 && y < top + 15; }
        boolean resizeHit(double x, double y) { return x >= right - HANDLE_SIZE - 3 && x < right && y >= bottom - HANDLE_SIZE - 3 && y < bottom; }
    }

    /**
     * Card width is the scaled content plus 12 px, but at least 70 for the scoreboard, at least 18
     * for compact widgets, otherwise wide enough for the title plus 29 px; always capped at screen
     * width minus 10. Example: content 50, title 60 gives max(62, 89) = 89.
     */
    private int widgetWidth(Module module) {
        if (isScoreboard(module)) return Math.min(field_22789 - 10, Math.max(70, module.getScaledHudWidth() + 12));
        if (compactWidget(module)) return Math.min(field_22789 - 10, Math.max(18, module.getScaledHudWidth() + 12));
        return Math.min(field_22789 - 10, Math.max(module.getScaledHudWidth() + 12, field_22793.method_1727(module.getName()) + 24 + CARD_LEFT_PAD));
    }

    /**
     * Compact widgets get no title, no side padding and a smaller header and footer.
     */
    private boolean compactWidget(Module module) {
        return module instanceof SeldeRexWatermarkModule || module.getName().equalsIgnoreCase("FPS Display");
    }

    private boolean isScoreboard(Module module) {
        return module instanceof ScoreboardModule;
    }

    // The scoreboard's stored position is an offset from its default place at the right edge, vertically centred.
    private int scoreboardBaseX(Module module) {
        // Example: screen width 400 and card width 100 give a base x of 305.
        return Math.max(0, field_22789 - widgetWidth(module) + CARD_LEFT_PAD);
    }

    private int scoreboardBaseY(Module module) {
        return Math.max(0, field_22790 / 2 - module.getScaledHudHeight() / 2 + CARD_HEADER);
    }

    /**
     * For the scoreboard a stored x of 10 means the base position; with base 305, a stored 30 is
     * displayed at 325.
     */
    private int displayedX(Module module) {
        return isScoreboard(module)
                ? scoreboardBaseX(module) + Math.round(module.getHudX() - 10f)
                : Math.round(module.getHudX());
    }

    private int displayedY(Module module) {
        return isScoreboard(module)
                ? scoreboardBaseY(module) + Math.round(module.getHudY() - 10f)
                : Math.round(module.getHudY());
    }

    /**
     * Inverse of displayedX: storing 325 with base 305 writes 325 - 305 + 10 = 30. The base
     * depends on the current card width, so the value must be converted again whenever width or
     * scale changes.
     */
    private void storeDisplayedX(Module module, float value) {
        module.setHudX(isScoreboard(module) ? value - scoreboardBaseX(module) + 10f : value);
    }

    private void storeDisplayedY(Module module, float value) {
        module.setHudY(isScoreboard(module) ? value - scoreboardBaseY(module) + 10f : value);
    }

    private int widgetX(Module module) {
        int minimum = compactWidget(module) ? 0 : CARD_LEFT_PAD + 2;
        // The outer Math.max keeps the upper bound from falling below the lower one on a narrow
        // screen, since Math.clamp throws when min exceeds max.
        return Math.clamp(displayedX(module), minimum, Math.max(minimum, field_22789 - widgetWidth(module) - 1));
    }

    private int widgetY(Module module) {
        int minimum = compactWidget(module) ? 0 : WIDGET_TOP;
        // The upper bound leaves room for the content, the footer and an 8 px gap above the
        // toolbar line.
        return Math.clamp(displayedY(module), minimum, Math.max(minimum, toolbarY() - module.getScaledHudHeight() - CARD_FOOTER - 8));
    }

    private WidgetBox widgetBox(Module module) {
        int x = widgetX(module), y = widgetY(module);
        // Math.min(4, y) keeps a compact card's top from going above y = 0 when the widget sits
        // near the top.
        int top = compactWidget(module) ? Math.min(4, y) : CARD_HEADER;
        int side = compactWidget(module) ? 0 : CARD_LEFT_PAD;
        int bottom = compactWidget(module) ? 12 : CARD_FOOTER;
        return new WidgetBox(x - side, y - top, x - side + widgetWidth(module),
                Math.min(toolbarY() - 8, y + module.getScaledHudHeight() + bottom));
    }

    /**
     * Lower limit for widget cards, 8 px above the screen bottom.
     */
    private int toolbarY() { return field_22790 - 8; }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: backdrop, unselected widgets, the settings panel, then the selected
        // widget, so the selection covers both the panel and the other cards.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xAA000000);
        for (Module module : widgets()) if (module != selected) drawWidget(graphics, module, mouseX, mouseY, partialTick);
        drawSettingsPanel(graphics, mouseX, mouseY, partialTick);
        if (selected != null && selected.isEnabled()) drawWidget(graphics, selected, mouseX, mouseY, partialTick);
    }

    private int settingsWidth() {
        // The panel is 205 px times the configured scale, at most screen width minus 26 and at
        // least 1; settingsHeight keeps the 205:44 ratio. Example: scale 1.5 gives 308x66.
        return Math.max(1, Math.min(Math.round(205f * SeldeRex.getConfigManager().getHudSettingsPanelScale()), field_22789 - 26));
    }
    private int settingsHeight() {
        return Math.max(1, Math.round(settingsWidth() * 44f / 205f));
    }
    private int settingsY() { return (field_22790 - settingsHeight()) / 2; }
    private boolean settingsHit(double x, double y) {
        int left = (field_22789 - settingsWidth()) / 2;
        return x >= left && x < left + settingsWidth() && y >= settingsY() && y < settingsY() + settingsHeight();
    }
    private void drawSettingsPanel(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        boolean animations = SeldeRex.getConfigManager().isAnimations();
        long now = System.nanoTime();
        // A click on the panel opens the settings once the press animation has played.
        if (settingsPressedAt != 0L && (!animations || now - settingsPressedAt >= 110_000_000L)) {
            settingsPressedAt = 0L;
            SeldeRexScreen screen = new SeldeRexScreen();
            screen.returnTo(parent);
            field_22787.method_1507(screen);
            return;
        }
        float target = settingsHit(mouseX, mouseY) ? 1f : 0f;
        // Fraction of the remaining gap the hover value closes this frame; partialTick 0.5 gives
        // about 0.33. With animations off it snaps to the target.
        float animated = animations ? (float) (1.0 - Math.exp(-0.8 * Math.max(0.05, partialTick))) : 1f;
        settingsHover += (target - settingsHover) * animated;
        float appear = animations ? Math.min(1f, (now - openedAt) / 190_000_000f) : 1f;
        int width = settingsWidth(), height = settingsHeight();
        if (width <= 0) return;
        int left = (field_22789 - width) / 2;
        int top = settingsY();
        boolean pressed = settingsPressedAt != 0L;
        // While pressed the panel sinks 2 px and shrinks to 98%.
        if (pressed) top += 2;
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        // Translate to the centre, scale, then translate back, so the panel grows about its centre
        // by up to 5.5% on hover.
        pose.translate(left + width / 2f, top + height / 2f);
        pose.scale((1f + settingsHover * 0.055f) * (pressed ? 0.98f : 1f));
        pose.translate(-left - width / 2f, -top - height / 2f);
        if (settingsHover > 0.01f) {
            // Two glow layers: a wide one (13 px spread, alpha up to 105) and a tight one (6 px,
            // alpha up to 155), both faded by hover and appear.
            for (int spread : new int[]{13, 6}) {
                int alpha = Math.round((spread == 13 ? 105 : 155) * settingsHover * appear);
                graphics.method_25293(class_10799.field_56883, START_GLOW, left - spread, top - spread,
                        20f, 230f, width + spread * 2, height + spread * 2, 1630, 425, 1672, 941,
                        (alpha << 24) | 0xFFFFFF);
            }
        }
        graphics.method_25293(class_10799.field_56883, START_PANEL, left, top,
                48f, 260f, width, height, 1575, 365, 1672, 941,
                (Math.round(255f * appear) << 24) | 0xFFFFFF);
        pose.popMatrix();
    }

    private void drawWidget(class_332 graphics, Module module, int mouseX, int mouseY, float partialTick) {
        int x = widgetX(module), y = widgetY(module);
        WidgetBox box = widgetBox(module);
        if (box.bottom() <= box.top()) return;
        boolean chosen = module == selected;
        RoundedSurface.fill(graphics, box.left(), box.top(), box.right(), box.bottom(), 10, chosen ? 0xFF15110E : 0xED08080A);
        RoundedSurface.outline(graphics, box.left(), box.top(), box.right(), box.bottom(), 10, chosen ? GuiTheme.ACCENT_ORANGE : GuiTheme.BORDER_STRONG);
        if (!compactWidget(module)) {
            // The title is trimmed to the card width minus 28, leaving room for the "×".
            String title = field_22793.method_27523(module.getName(), Math.max(1, box.right() - box.left() - 28));
            graphics.method_51433(field_22793, title, box.left() + 7, box.top() + 5, chosen ? GuiTheme.ACCENT_ORANGE : GuiTheme.TEXT_SECONDARY, false);
        }
        // The "×" centre matches the area that removeHit tests.
        int removeX = box.right() - 10, removeY = box.top() + 8;
        boolean removeHovered = box.removeHit(mouseX, mouseY);
        if (removeHovered) RoundedSurface.fill(graphics, removeX - 6, removeY - 6, removeX + 6, removeY + 6, 5, 0xFF482126);
        graphics.method_25300(field_22793, "×", removeX, removeY - 3, removeHovered ? 0xFFFF747C : GuiTheme.TEXT_SECONDARY);
        int contentBottom = box.bottom() - (compactWidget(module) ? 12 : CARD_FOOTER);
        if (contentBottom > y) {
            // Scissor clips module drawing to the card's content area.
            graphics.method_44379(x, y, box.right() - 4, contentBottom);
            Matrix3x2fStack pose = graphics.method_51448();
            pose.pushMatrix();
            try {
                // Moves the origin to the widget's screen position, scales it, then shifts by the
                // stored position. The module draws at its stored HUD position, so its output
                // lands inside the card.
                pose.translate(x, y);
                pose.scale(module.getHudScale() * module.getTextScale());
                pose.translate(-module.getHudX(), -module.getHudY());
                String sample = emptyPreview(module);
                if (sample == null) module.onHudRender(graphics, partialTick);
                else graphics.method_51433(field_22793, sample, Math.round(module.getHudX()) + 3, Math.round(module.getHudY()) + 3, GuiTheme.TEXT_SECONDARY, false);
            } finally { pose.popMatrix(); graphics.method_44380(); }
        }
        // Six 1 px dots in a 3-2-1 triangle at the bottom-right corner, muted when the widget is
        // locked.
        int handleX = box.right() - 5, handleY = box.bottom() - 5;
        int color = module.isHudLocked() ? GuiTheme.TEXT_MUTED : (box.resizeHit(mouseX, mouseY) || chosen ? GuiTheme.ACCENT_ORANGE : GuiTheme.TEXT_SECONDARY);
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3 - row; column++) graphics.method_25294(handleX - column * 2, handleY - row * 2, handleX - column * 2 + 1, handleY - row * 2 + 1, color);
    }

    // Placeholder text for widgets that would render nothing in the editor; null renders the widget itself.
    private String emptyPreview(Module module) {
        // The watermark always renders itself.
        if (module instanceof SeldeRexWatermarkModule) return null;
        if (isScoreboard(module)) return "Drag to move";
        if (module.getName().equalsIgnoreCase("FPS Display")) return field_22787.method_47599() + " FPS";
        if (module instanceof TntTimerModule) return "TNT  3.2s";
        if (module instanceof WaypointsModule) return "Home  42 m";
        class_746 player = field_22787.field_1724;
        // Without a player, widgets that read player state show "-" instead.
        if (player == null) return "-";
        if (module instanceof PotionHUDModule && player.method_6088().isEmpty()) return "Speed  0:30";
        // The armor placeholder appears only when all four armor slots are empty.
        if (module instanceof ArmorHudModule && player.method_6118(class_1304.field_6169).method_7960()
                && player.method_6118(class_1304.field_6174).method_7960()
                && player.method_6118(class_1304.field_6172).method_7960()
                && player.method_6118(class_1304.field_6166).method_7960()) return "Armor";
        return null;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Button 1 toggles the lock on the topmost widget under the cursor, selects it and saves.
        // Button 0 moves, resizes, removes or opens widgets.
        int button = click.method_74245();
        double mouseX = click.comp_4798(), mouseY = click.comp_4799();
        if (button == 1) {
            for (Module module : widgets().reversed()) if (widgetBox(module).contains(mouseX, mouseY)) {
                module.setHudLocked(!module.isHudLocked());
                selected = module;
                SeldeRex.getConfigManager().save();
                return true;
            }
            return false;
        }
        if (button != 0) return false;
        // The current selection wins over other widgets and the settings panel, matching its
        // topmost drawing.
        Module hit = selected != null && selected.isEnabled() && widgetBox(selected).contains(mouseX, mouseY)
                ? selected : null;
        if (hit == null && settingsHit(mouseX, mouseY)) {
            SeldeRex.getConfigManager().save();
            // Only records the press; drawSettingsPanel opens the settings screen after the
            // animation.
            settingsPressedAt = System.nanoTime();
            return true;
        }
        if (hit == null) for (Module module : widgets().reversed()) if (widgetBox(module).contains(mouseX, mouseY)) { hit = module; break; }
        // Every left press resets both flags, so a drag never carries over from an earlier widget.
        selected = hit; dragging = false; resizing = false;
        if (selected == null) return false;
        WidgetBox box = widgetBox(selected);
        if (box.removeHit(mouseX, mouseY)) { selected.setEnabled(false); selected = null; SeldeRex.getConfigManager().save(); return true; }
        // A double-click opens this module's settings, which return to this editor.
        if (doubled) {
            SeldeRexScreen settings = new SeldeRexScreen(selected);
            settings.returnTo(this);
            SeldeRex.getConfigManager().save();
            field_22787.method_1507(settings);
            return true;
        }
        // A locked widget can be selected, removed or opened but not moved or resized.
        if (selected.isHudLocked()) return true;
        if (box.resizeHit(mouseX, mouseY)) {
            resizing = true; initialScale = selected.getHudScale();
            resizeStartX = mouseX; resizeStartY = mouseY;
            resizeAnchorX = widgetX(selected); resizeAnchorY = widgetY(selected);
        } else {
            dragging = true;
            offsetX = (float) mouseX - widgetX(selected); offsetY = (float) mouseY - widgetY(selected);
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (click.method_74245() != 0 || selected == null) return false;
        // During a resize the anchor stays fixed and only the scale follows the drag; otherwise
        // the widget follows the cursor.
        if (resizing) {
            // Project the drag onto the widget's diagonal to get the scale change, capped to the screen space left.
            double unitX = selected.getHudWidth() * selected.getTextScale(), unitY = selected.getHudHeight() * selected.getTextScale();
            double dragX = click.comp_4798() - resizeStartX, dragY = click.comp_4799() - resizeStartY;
            // Projects the drag onto the content's diagonal; unit size 100x50 and a drag of (20,
            // 10) give (2000 + 500) / 12500 = 0.2 added to the scale.
            double projected = (dragX * unitX + dragY * unitY) / (unitX * unitX + unitY * unitY);
            double maximum = Math.min((field_22789 - resizeAnchorX - CARD_LEFT_PAD - 4) / unitX,
                    (toolbarY() - resizeAnchorY - CARD_FOOTER - 10) / unitY);
            // Math.max(initialScale, maximum) stops the cap from shrinking a widget that already
            // exceeds the free space.
            selected.setHudScale((float) Math.min(initialScale + projected, Math.max(initialScale, maximum)));
            // Re-storing the anchor keeps the top-left fixed, which matters for the scoreboard,
            // whose base moves as its width changes.
            storeDisplayedX(selected, resizeAnchorX);
            storeDisplayedY(selected, resizeAnchorY);
            return true;
        }
        if (!dragging) return false;
        storeDisplayedX(selected, (float) click.comp_4798() - offsetX);
        storeDisplayedY(selected, (float) click.comp_4799() - offsetY);
        // Writing back the clamped position keeps the stored value inside the screen bounds, so it
        // cannot drift beyond the edges during a drag.
        storeDisplayedX(selected, widgetX(selected));
        storeDisplayedY(selected, widgetY(selected));
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Saving once on release avoids writing the config on every drag event.
        if (click.method_74245() == 0 && (dragging || resizing)) { dragging = false; resizing = false; SeldeRex.getConfigManager().save(); return true; }
        return false;
    }

    @Override public boolean method_25421() { return false; }

    @Override public void method_25419() {
        SeldeRex.getConfigManager().save();
        field_22787.method_1507(parent);
    }

    @Override public boolean method_25404(class_11908 event) {
        // The open key saves, then returns to the parent if it is a SeldeRexScreen. Otherwise it
        // opens a new settings screen that returns to the parent.
        if (SeldeRex.OPEN_KEY != null && SeldeRex.OPEN_KEY.method_1417(event)) { SeldeRex.getConfigManager().save(); if (parent instanceof SeldeRexScreen) field_22787.method_1507(parent); else { SeldeRexScreen settings = new SeldeRexScreen(); settings.returnTo(parent); field_22787.method_1507(settings); } return true; }
        return super.method_25404(event);
    }
}
