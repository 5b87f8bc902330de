// Stand-in for Minecraft's DisplayEntity (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1937 world) {
        super(world);
    }

    /** A text display: text floating in the world, as servers use for labels over players. */
    public static class class_8123 extends class_8113 {
        private final class_2561 text;

        public class_8123(class_1937 world, class_2561 text) {
            super(world);
            this.text = text;
        }

        public class_2561 method_48916() {
            return text;
        }
    }
}
