package com.obnevio.pyesplayer;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;

/** SKELETON (compile only): replaced by the full PYES Player client. */
public class PyesPlayerClient implements ClientModInitializer {
    public static PyesPlayerClient INSTANCE;
    public boolean customEffectsEnabled = true;
    private class_304 toggleEffectsKey;

    public static final class TrackedPlayer {
    }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
    }

    public void onEndTick(class_310 client) {
    }

    public TrackedPlayer trackedForRawName(String rawName) {
        return null;
    }

    public class_2561 trackedName(TrackedPlayer tracked) {
        return null;
    }

    public class_2561 recolorNameplateText(class_2561 text) {
        return text;
    }

    public class_2561 recolorNameplateText(class_2561 text, String rawName) {
        return text;
    }

    public class_2561 hideMatchedServerLabel(class_2561 text, class_1297 entity) {
        return text;
    }
}
