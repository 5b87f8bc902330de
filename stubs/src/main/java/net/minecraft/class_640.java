// Stand-in for Minecraft's PlayerListEntry (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_640 {
    private final int latency;

    public class_640(int latency) {
        this.latency = latency;
    }

    public int method_2959() {
        return latency;
    }
}
