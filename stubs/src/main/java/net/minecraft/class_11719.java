// Stand-in for Minecraft's a font description (which font a piece of text uses) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_11719 {
    /** A font loaded from a resource id. */
    record class_11721(class_2960 id) implements class_11719 {
    }
}
