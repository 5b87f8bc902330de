// Stand-in for Minecraft's ExperienceBar (the bar over the hotbar) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_11224 {
    private final class_310 client;

    public class_11224(class_310 client) {
        this.client = client;
    }

    /** The background and the filled part for the player's progress to the next level. */
    public void method_70815(class_332 context, class_9779 tickCounter) {
        int x = (context.method_51421() - 182) / 2;
        int y = context.method_51443() - 29;
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/experience_bar_background"), x, y, 182, 5);
        int filled = (int) (client.field_1724.experienceProgress() * 183.0f);
        if (filled > 0) context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/experience_bar_progress"), x, y, filled, 5);
    }
}
