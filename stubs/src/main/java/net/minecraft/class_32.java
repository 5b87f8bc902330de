// Stand-in for Minecraft's LevelStorage (the saves folder) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.nio.file.Path;

public class class_32 {
    private final Path savesDir;

    private class_32(Path savesDir) {
        this.savesDir = savesDir;
    }

    public static class_32 method_26999(Path savesDir) {
        return new class_32(savesDir);
    }

    public Path savesDir() {
        return savesDir;
    }
}
