// Stand-in for Minecraft's IntegratedServer (only its save folder: the game server is not rebuilt) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.nio.file.Path;

public class class_1132 {
    private final Path saveDir;

    public class_1132(Path saveDir) {
        this.saveDir = saveDir;
    }

    public class_7225.class_7874 method_30611() {
        return class_7887.method_46817();
    }

    public Path method_27050(class_5218 path) {
        return saveDir.resolve(path.relativePath());
    }
}
