// Stand-in for Minecraft's ClientPlayNetworkHandler (the connection: commands sent are recorded, no server answers) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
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

    /**
     * A typed command (no leading slash): the mods may cancel it; the client's own commands run
     * here; anything else goes to the server.
     */
    public void method_45730(String command) {
        if (!ClientSendMessageEvents.ALLOW_COMMAND.invoker().allowSendCommandMessage(command)) return;
        if (ClientCommandManager.DISPATCHER.knows(command)) {
            try {
                ClientCommandManager.DISPATCHER.execute(command, CommandSource.INSTANCE);
            } catch (CommandSyntaxException e) {
                class_310.method_1551().field_1705.addChatLine(class_2561.method_43470(e.getMessage()));
            }
            return;
        }
        sentCommands.add(command);
        Host.log("[Server] command sent: /" + command);
    }

    /** A chat message to the server. */
    public void method_45729(String message) {
        Host.log("[Server] chat sent: " + message);
    }

    /** Where the client's commands report back: the chat. */
    private enum CommandSource implements FabricClientCommandSource {
        INSTANCE;

        @Override
        public void sendFeedback(class_2561 message) {
            getClient().field_1705.addChatLine(message);
        }

        @Override
        public class_310 getClient() {
            return class_310.method_1551();
        }
    }

    public List<String> sentCommands() {
        return sentCommands;
    }
}
