// Stand-in for Minecraft's ServerInfo (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;

    public class_642(String name, String address) {
        this.field_3752 = name;
        this.field_3761 = address;
    }
}
