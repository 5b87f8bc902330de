// Stand-in for Minecraft's LightmapTextureManager (counts its updates; paints nothing) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import standin.client.Counts;

public class class_765 {
    /** The frame's lightmap update. */
    public void method_3313(float tickProgress) {
        Counts.ran("lightmap.update");
    }
}
