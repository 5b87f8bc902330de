// Stand-in for Fabric's Fabric API HudRenderCallback (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = Event.create(list -> (context, tickCounter) -> list.forEach(l -> l.onHudRender(context, tickCounter)));

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
