// Stand-in for the Mouse Tweaks mod: where its config lives (not its code): written from the mod's calls for the stand-in host.
package yalter.mousetweaks;

import java.nio.file.Path;

public final class Main {
    public static Config config;

    private Main() {
    }

    /** Loaded by the host before the mods' entrypoints, as the mod loads its own. */
    public static void load(Path configDir) {
        config = Config.load(configDir.resolve("mousetweaks.json"));
    }
}
