// Stand-in for Minecraft's DefaultSkinHelper (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final class_8685 STEVE = skin("steve", class_7920.field_41123);
    private static final class_8685 ALEX = skin("alex", class_7920.field_41122);

    private class_1068() {
    }

    private static class_8685 skin(String name, class_7920 model) {
        class_2960 texture = class_2960.method_60656("textures/entity/player/" + (model == class_7920.field_41122 ? "slim/" : "wide/") + name + ".png");
        return new class_8685(new class_12079.class_10726(texture, texture), null, null, model, true);
    }

    public static class_8685 method_62620() {
        return STEVE;
    }

    /** The default skin for this player id (half the ids get each). */
    public static class_8685 method_4648(UUID id) {
        return (id.hashCode() & 1) == 0 ? STEVE : ALEX;
    }
}
