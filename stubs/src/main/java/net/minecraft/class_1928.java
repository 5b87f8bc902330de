// Stand-in for Minecraft's GameRules (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1928 {
    private final String features;

    public class_1928(String enabledFeatures) {
        this.features = enabledFeatures;
    }
}
