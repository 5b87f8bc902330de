// Stand-in for Minecraft's LoadedEntityModels (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_5599 {
    /** The root part of a model layer. */
    public class_630 method_32072(class_5601 layer) {
        return new class_630(layer.id());
    }
}
