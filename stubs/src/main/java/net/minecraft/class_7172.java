// Stand-in for Minecraft's SimpleOption (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_7172<T> {
    private final String key;
    T field_37868;

    public class_7172(String key, T value) {
        this.key = key;
        this.field_37868 = value;
    }

    public T method_41753() {
        return field_37868;
    }

    public void method_41748(T value) {
        field_37868 = value;
    }

    @Override
    public String toString() {
        return key + "=" + field_37868;
    }
}
