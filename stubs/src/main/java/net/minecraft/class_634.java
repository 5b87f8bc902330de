// Stand-in for Minecraft's ClientPlayNetworkHandler (the connection: commands sent are recorded, no server answers) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.client.Host;

public class class_634 {
    private final Map<UUID, class_640> players = new HashMap<>();
    private final List<String> sentCommands = new ArrayList<>();

    public void addPlayer(UUID id, int latency) {
        players.put(id, new class_640(latency));
    }

    public class_640 method_2871(UUID id) {
        return players.get(id);
    }

    /** Sends a command (no leading slash) to the server. */
    public void method_45730(String command) {
        sentCommands.add(command);
        Host.log("[Server] command sent: /" + command);
    }

    public List<String> sentCommands() {
        return sentCommands;
    }
}
