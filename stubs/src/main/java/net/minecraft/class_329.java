// Stand-in for Minecraft's InGameHud (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_310 client;
    private class_2561 overlayMessage;
    private int overlayRemaining;
    private final List<class_2561> chat = new ArrayList<>();

    public class_329(class_310 client) {
        this.client = client;
    }

    /** The HUD icon of an effect. */
    public static class_2960 method_71644(class_6880<class_1291> effect) {
        return class_2960.method_60655("minecraft", "mob_effect/" + effect.comp_349().id());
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
        if (overlayRemaining > 0) overlayRemaining--;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        class_327 font = client.field_1772;
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        if (overlayRemaining > 0 && overlayMessage != null) {
            String text = overlayMessage.getString();
            context.method_51433(font, text, (width - font.method_1727(text)) / 2, height - 68, 0xFFFFFFFF, true);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }
}
