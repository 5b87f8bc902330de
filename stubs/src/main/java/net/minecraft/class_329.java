// Stand-in for Minecraft's InGameHud: draws each part of the HUD (into the recorded frame) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_310 client;
    private final class_337 bossBarHud;
    private final class_11224 experienceBar;
    private class_2561 overlayMessage;
    private int overlayRemaining;
    private final List<class_2561> chat = new ArrayList<>();
    private int ticks;

    public class_329(class_310 client) {
        this.client = client;
        this.bossBarHud = new class_337(client);
        this.experienceBar = new class_11224(client);
    }

    public class_337 method_1740() {
        return bossBarHud;
    }

    /** Ticks since start. */
    public int method_1738() {
        return ticks;
    }

    /** The HUD icon of an effect. */
    public static class_2960 method_71644(class_6880<class_1291> effect) {
        return class_2960.method_60656("mob_effect/" + effect.comp_349().id());
    }

    /** Shows a message on the action bar for three seconds. */
    public void method_1758(class_2561 message, boolean tinted) {
        overlayMessage = message;
        overlayRemaining = 60;
    }

    public void addChatLine(class_2561 message) {
        chat.add(message);
        standin.client.Host.log("[Chat] " + message.getString());
    }

    public void tick() {
        ticks++;
        if (overlayRemaining > 0) overlayRemaining--;
    }

    /** The whole HUD: crosshair, main HUD, boss bars, sidebar, action bar, then the mods' HUD. */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        method_55807(context, tickCounter);
        bossBarHud.method_1796(context);
        class_266 sidebar = client.field_1687 == null ? null : client.field_1687.sidebar();
        if (sidebar != null) method_1757(context, sidebar);
        if (overlayRemaining > 0 && overlayMessage != null) {
            String text = overlayMessage.getString();
            context.method_51433(client.field_1772, text, (context.method_51421() - client.field_1772.method_1727(text)) / 2,
                    context.method_51443() - 68, 0xFFFFFFFF, true);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /** The vanilla crosshair, at the centre. */
    public void method_1736(class_332 context, class_9779 tickCounter) {
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/crosshair"),
                (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 15, 15);
    }

    /** Hotbar with its items, health and food rows, then the experience bar. */
    public void method_55807(class_332 context, class_9779 tickCounter) {
        class_746 player = client.field_1724;
        if (player == null) return;
        int center = context.method_51421() / 2;
        int height = context.method_51443();
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar"), center - 91, height - 22, 182, 22);
        int selected = player.method_31548().method_67532();
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/hotbar_selection"), center - 92 + selected * 20, height - 23, 24, 23);
        for (int slot = 0; slot < 9; slot++) {
            context.method_51427(player.method_31548().method_5438(slot), center - 88 + slot * 20, height - 19);
        }
        int top = height - 39;
        for (int i = 0; i < 10; i++) {
            boolean full = player.method_6032() >= i * 2 + 2;
            context.method_52706(class_10799.field_56883, class_2960.method_60656(full ? "hud/heart/full" : "hud/heart/container"),
                    center - 91 + i * 8, top, 9, 9);
        }
        method_61973(context, player, top, center + 91);
        experienceBar.method_70815(context, tickCounter);
    }

    /** The food row, right to left from the right edge: full, half or empty shanks for the food level. */
    public void method_61973(class_332 context, class_1657 player, int top, int right) {
        int food = player.method_7344().method_7586();
        for (int i = 0; i < 10; i++) {
            String sprite = food >= i * 2 + 2 ? "hud/food_full" : food == i * 2 + 1 ? "hud/food_half" : "hud/food_empty";
            context.method_52706(class_10799.field_56883, class_2960.method_60656(sprite), right - i * 8 - 9, top, 9, 9);
        }
    }

    /** The sidebar at the right edge, centred vertically: title, then its lines. */
    public void method_1757(class_332 context, class_266 objective) {
        class_327 font = client.field_1772;
        int width = 0;
        for (String line : objective.lines()) width = Math.max(width, font.method_1727(line));
        width = Math.max(width, font.method_1727(objective.title()));
        int x = context.method_51421() - width - 3;
        int y = context.method_51443() / 2 - objective.lines().size() * 9 / 2;
        context.method_25294(x - 2, y - 10, x + width + 1, y + objective.lines().size() * 9, 0x66000000);
        context.method_51433(font, objective.title(), x + (width - font.method_1727(objective.title())) / 2, y - 9, 0xFFFFFFFF, false);
        for (int i = 0; i < objective.lines().size(); i++) {
            context.method_51433(font, objective.lines().get(i), x, y + i * 9, 0xFFFFFFFF, false);
        }
    }
}
