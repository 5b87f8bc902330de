// Stand-in for Minecraft's ServerInfo (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;
    private final class_8678 type;

    public class_642(String name, String address, class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.type = type;
    }

    public class_8678 type() {
        return type;
    }

    /** Where a server entry came from. */
    public enum class_8678 {
        field_45611, // other (added by hand or by a mod)
        field_45612  // a LAN world
    }
}
