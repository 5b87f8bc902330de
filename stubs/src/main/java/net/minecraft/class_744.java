// Stand-in for Minecraft's Input (the player's movement input) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_744 {
    public class_10185 field_54155 = class_10185.field_54098;
    protected class_241 field_55868 = class_241.field_1340;

    /** Reads this tick's movement input. */
    public void method_225() {
    }
}
