// Stand-in for Minecraft's ChunkBuilder (counts the section rebuilds it is given; builds nothing) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import standin.client.Counts;

public class class_846 {
    public void method_3627(class_851 section, Object region) {
        Counts.ran("section.rebuild");
    }

    /** Runs each frame: hands finished builds on to the renderer (none here). */
    public void method_3631() {
    }

    /** A 16x16x16 section of the world, by section coordinates. */
    public static class class_851 {
        public final int x;
        public final int y;
        public final int z;

        public class_851(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
