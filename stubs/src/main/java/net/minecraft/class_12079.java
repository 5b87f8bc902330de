// Stand-in for Minecraft's an asset (a texture) a skin is made of (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_12079 {
    class_2960 comp_3627();

    /** A texture asset: its id and where its texture is. */
    record class_10726(class_2960 comp_3626, class_2960 comp_3627) implements class_12079 {
    }
}
