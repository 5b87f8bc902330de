// Stand-in for Fabric's Fabric API FabricClientCommandSource (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public interface FabricClientCommandSource {
    void sendFeedback(class_2561 message);

    class_310 getClient();
}
