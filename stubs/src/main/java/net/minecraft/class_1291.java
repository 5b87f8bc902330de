// Stand-in for Minecraft's StatusEffect (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1291 {
    private final String id;
    private final int color;

    public class_1291(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public String id() {
        return id;
    }

    public int method_5556() {
        return color;
    }

    /** Its name, from the lang files. */
    public class_2561 method_5560() {
        return class_2561.method_43471("effect.minecraft." + id);
    }
}
