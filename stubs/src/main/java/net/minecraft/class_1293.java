// Stand-in for Minecraft's StatusEffectInstance (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int amplifier;
    private int duration;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5578() {
        return amplifier;
    }

    /** Remaining ticks; -1 for an infinite effect. */
    public int method_5584() {
        return duration;
    }

    /** One tick less; false once it has run out. */
    public boolean tick() {
        if (duration == -1) return true;
        return --duration > 0;
    }
}
