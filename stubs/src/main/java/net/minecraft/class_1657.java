// Stand-in for Minecraft's PlayerEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final class_1702 hungerManager = new class_1702();
    private final class_1661 inventory = new class_1661(this);
    private final class_1730 enderChest = new class_1730();
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    public boolean method_7337() {
        return false;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    @Override
    public String method_5820() {
        return profile.name();
    }

    /** The player's name as shown on its nameplate. */
    @Override
    public class_2561 method_5476() {
        return method_5477().method_27661();
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** Main hand: the selected hotbar slot. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.selectedStack() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_5447(inventory.method_67532(), stack);
        else super.method_5673(slot, stack);
    }

    /** A chat line, or the action bar when overlay is true. */
    public abstract void method_7353(class_2561 message, boolean overlay);
}
