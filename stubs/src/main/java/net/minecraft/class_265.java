// Stand-in for Minecraft's VoxelShape (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public List<class_238> method_1090() {
        return boxes;
    }
}
