// Stand-in for Minecraft's Block (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_2248 {
    private final String id;

    public class_2248(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
