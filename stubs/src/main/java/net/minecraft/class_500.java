// Stand-in for Minecraft's MultiplayerScreen (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;
    protected class_4267 field_3043;
    private class_641 servers;
    private class_4185 field_3041;
    private class_4185 field_3047;
    private class_4185 join;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    public class_641 method_2529() {
        return servers;
    }

    /**
     * The game's screen also has Direct Connection and Refresh buttons, which this stub leaves
     * out.
     */
    @Override
    protected void method_25426() {
        servers = new class_641(field_22787);
        field_3043 = method_37063(new class_4267(this, field_22787, field_22789, field_22790 - 96, 32, 36));
        field_3043.setServers(servers);
        int y = field_22790 - 52;
        join = method_37063(class_4185.method_46430(class_2561.method_43470("Join Server"), b -> {
            if (field_3043.method_25334() instanceof class_4267.class_4270 entry) entry.method_74043();
        }).method_46434(field_22789 / 2 - 154, y, 100, 20).method_46431());
        // This adds a fixed localhost entry at once, where the game opens its add-server screen to
        // enter a name and address.
        method_37063(class_4185.method_46430(class_2561.method_43470("Add Server"), b -> {
            servers.add(new class_642("Minecraft Server", "localhost", class_642.class_8678.field_45611));
            servers.save();
            field_3043.setServers(servers);
        }).method_46434(field_22789 / 2 + 54, y, 100, 20).method_46431());
        field_3041 = method_37063(class_4185.method_46430(class_2561.method_43470("Edit"), this::method_19915)
                .method_46434(field_22789 / 2 - 154, y + 24, 70, 20).method_46431());
        field_3047 = method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), this::method_19914)
                .method_46434(field_22789 / 2 - 74, y + 24, 70, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(field_22789 / 2 + 82, y + 24, 72, 20).method_46431());
        method_20121();
    }

    /** Edit and delete only with a row selected. */
    public void method_20121() {
        boolean selected = field_3043.method_25334() != null;
        join.field_22763 = selected;
        field_3041.field_22763 = selected;
        field_3047.field_22763 = selected;
    }

    /** Edit: renames the selected server (the stand-in's edit screen is this one step). */
    private void method_19915(class_4185 button) {
        if (field_3043.method_25334() instanceof class_4267.class_4270 entry) {
            entry.method_2063().field_3752 = entry.method_2063().field_3752 + " (edited)";
            servers.save();
            field_3043.setServers(servers);
        }
    }

    /**
     * Deletes at once, where the game first asks for confirmation on a separate screen.
     */
    private void method_19914(class_4185 button) {
        if (field_3043.method_25334() instanceof class_4267.class_4270 entry) {
            servers.remove(entry.method_2063());
            servers.save();
            field_3043.setServers(servers);
            field_3043.method_20122(null);
        }
    }

    /** Connects: the game server is not rebuilt, so this records the address and joins a stand-in world. */
    public void method_2548(class_642 server) {
        standin.client.Host.log("[Servers] connect " + server.field_3761);
        field_22787.joinWorld(new class_638(server.field_3761), null, server);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
