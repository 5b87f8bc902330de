// Stand-in for Minecraft's LivingEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0f;

    protected class_1309(class_1937 world) {
        super(world);
    }

    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return effects;
    }

    public void method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Stores any value as given, unlike Minecraft, which clamps health between zero and the
     * maximum health.
     */
    public void method_6033(float health) {
        this.health = health;
    }

    public boolean method_29504() {
        return health <= 0;
    }

    public boolean method_6101() {
        return false;
    }

    /** Movement for this tick. */
    public void method_6007() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.tick());
        method_6007();
    }
}
