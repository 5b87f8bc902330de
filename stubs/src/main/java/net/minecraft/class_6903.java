// Stand-in for Minecraft's RegistryOps (a format with access to the registries) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate);
    }

    public DynamicOps<T> delegate() {
        return delegate;
    }
}
