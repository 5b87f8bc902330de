// Stand-in for Minecraft's RaycastContext (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 start() {
        return start;
    }

    public class_243 end() {
        return end;
    }

    public enum class_3960 {
        field_17558, // collider
        field_17559  // outline
    }

    public enum class_242 {
        field_1348, // none
        field_1347  // any
    }
}
