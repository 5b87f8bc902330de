package com.obnevio.inventorylayout;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

/** SKELETON (compile only): replaced by the full PYES Inventory client. */
public class InventoryLayoutClient implements ClientModInitializer {
    public static InventoryLayoutClient INSTANCE;

    public static final class KitData {
    }

    public enum ApplyResult { SUCCESS, NOT_FOUND, BUSY, SURVIVAL_LOCKED, SWITCHING_MODE }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
    }

    public void onEndTick(class_310 client) {
    }

    public Map<String, KitData> getLayouts() {
        return new LinkedHashMap<>();
    }

    public void saveLayout(String name) {
    }

    public void deleteLayout(String name) {
    }

    public ApplyResult applyLayout(String name) {
        return ApplyResult.NOT_FOUND;
    }

    public boolean isLastDeathEnabled() {
        return false;
    }

    public void setLastDeathEnabled(boolean enabled) {
    }

    public boolean hasLastDeath() {
        return false;
    }

    public void clearLastDeath() {
    }

    public String getIcon(String name) {
        return "";
    }

    public void setIcon(String name, String icon) {
    }
}
