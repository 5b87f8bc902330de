// Stand-in for Fabric's Fabric API ScreenEvents (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = Event.create(list -> (client, screen, w, h) -> list.forEach(l -> l.afterInit(client, screen, w, h)));

    private static final Map<class_437, Event<AfterRender>> AFTER_RENDER = new IdentityHashMap<>();
    private static final Map<class_437, Event<AfterTick>> AFTER_TICK = new IdentityHashMap<>();

    private ScreenEvents() {
    }

    /** This screen's after-render event (listeners live as long as the screen). */
    public static Event<AfterRender> afterRender(class_437 screen) {
        return AFTER_RENDER.computeIfAbsent(screen, s -> Event.create(list -> (sc, ctx, x, y, d) -> list.forEach(l -> l.afterRender(sc, ctx, x, y, d))));
    }

    public static Event<AfterTick> afterTick(class_437 screen) {
        return AFTER_TICK.computeIfAbsent(screen, s -> Event.create(list -> sc -> list.forEach(l -> l.afterTick(sc))));
    }

    /** The host's hooks: after a screen's render and tick; a re-init starts its listeners afresh. */
    public static void fireAfterRender(class_437 screen, class_332 context, int mouseX, int mouseY, float delta) {
        Event<AfterRender> event = AFTER_RENDER.get(screen);
        if (event != null) event.invoker().afterRender(screen, context, mouseX, mouseY, delta);
    }

    public static void fireAfterTick(class_437 screen) {
        Event<AfterTick> event = AFTER_TICK.get(screen);
        if (event != null) event.invoker().afterTick(screen);
    }

    public static void forget(class_437 screen) {
        AFTER_RENDER.remove(screen);
        AFTER_TICK.remove(screen);
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }

    @FunctionalInterface
    public interface AfterTick {
        void afterTick(class_437 screen);
    }
}
