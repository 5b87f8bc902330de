// Stand-in for Minecraft's ResourcePackManager (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3283 {
    private final List<String> enabled = new ArrayList<>(List.of("vanilla"));

    public List<String> enabled() {
        return enabled;
    }
}
