// Stand-in for Minecraft's RegistryEntry (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T comp_349) implements class_6880<T> {
    }
}
