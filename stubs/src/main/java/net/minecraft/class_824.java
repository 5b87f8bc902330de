// Stand-in for Minecraft's BlockEntityRenderDispatcher (counts what it renders; nothing is painted) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import standin.client.Counts;

public class class_824 {
    public void method_3555(class_2586 blockEntity, double cameraX, double cameraY, double cameraZ) {
        Counts.ran("blockEntity.render");
    }
}
