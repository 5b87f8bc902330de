// Stand-in for Minecraft's EntityRenderer (not Minecraft's code): written from the mod's calls for the stand-in host.
// Nothing is painted: the frame records the entity and its label.
package net.minecraft;

import standin.client.FrameLog;

public class class_897 {
    /** Fills the state: position, and the label (the display name) where the entity has one. */
    public void method_62354(class_1297 entity, class_10017 state, float tickProgress) {
        class_243 pos = entity.method_30950(tickProgress);
        state.x = pos.field_1352;
        state.y = pos.field_1351;
        state.z = pos.field_1350;
        state.kind = entity.getClass().getSimpleName();
        state.field_53337 = hasLabel(entity) ? entity.method_5476() : null;
        state.field_53338 = state.field_53337 == null ? null : entity.method_56072().method_55675(class_9064.field_47745, 0, entity.method_61415(tickProgress));
        if (entity instanceof class_8113.class_8123 display) state.text = display.method_48916();
    }

    /** Players always carry a name label; other entities only a custom name. */
    private static boolean hasLabel(class_1297 entity) {
        return entity instanceof class_1657 || entity.method_5797() != null;
    }

    /** Whether the entity is drawn at all this frame: the stand-in has no frustum to leave it out of. */
    public boolean method_3933(class_1297 entity, Object frustum, double cameraX, double cameraY, double cameraZ) {
        return true;
    }

    public void render(class_10017 state) {
        StringBuilder line = new StringBuilder(String.format(java.util.Locale.ROOT, "entity %s %.2f %.2f %.2f", state.kind, state.x, state.y, state.z));
        if (state.field_53337 != null && !state.field_53337.getString().isEmpty()) line.append(" label ").append(FrameLog.styled(state.field_53337));
        if (state.text != null && !state.text.getString().isEmpty()) line.append(" text ").append(FrameLog.styled(state.text));
        FrameLog.draw(line.toString());
    }
}
