// Stand-in for Minecraft's BossBarHud (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_337 {
    private final class_310 client;
    private final List<String> bars = new ArrayList<>();

    public class_337(class_310 client) {
        this.client = client;
    }

    public void addBar(String name) {
        bars.add(name);
    }

    /** Each bar's name over its bar, top centre. */
    public void method_1796(class_332 context) {
        int width = context.method_51421();
        int y = 12;
        for (String name : bars) {
            context.method_51433(client.field_1772, name, width / 2 - client.field_1772.method_1727(name) / 2, y - 9, 0xFFFFFFFF, true);
            context.method_52706(class_10799.field_56883, class_2960.method_60656("boss_bar/purple_progress"), width / 2 - 91, y, 182, 5);
            y += 19;
        }
    }
}
