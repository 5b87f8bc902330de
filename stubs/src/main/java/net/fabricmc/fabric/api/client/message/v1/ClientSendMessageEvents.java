// Stand-in for Fabric's Fabric API ClientSendMessageEvents (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    /** Before a typed command (no leading slash) is sent; any false cancels it. */
    public static final Event<AllowCommand> ALLOW_COMMAND = Event.create(list -> command -> {
        for (AllowCommand listener : list) {
            if (!listener.allowSendCommandMessage(command)) return false;
        }
        return true;
    });

    private ClientSendMessageEvents() {
    }

    @FunctionalInterface
    public interface AllowCommand {
        boolean allowSendCommandMessage(String command);
    }
}
