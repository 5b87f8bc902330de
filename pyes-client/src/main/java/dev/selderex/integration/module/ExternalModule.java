/*
 * Base class for modules that start enabled and draw nothing on the HUD. The HUD render is a no-op
 * and width and height are 0. Subclasses cannot override these members because they are final.
 */
package dev.selderex.integration.module;

import dev.selderex.module.Module;

import net.minecraft.class_332;

public abstract class ExternalModule extends Module {
    protected ExternalModule(String name, String description, String category) { super(name, description, category); setDefaultEnabled(true); }
    @Override public final void onHudRender(class_332 context, float tickDelta) {}
    @Override public final int getHudWidth() { return 0; }
    @Override public final int getHudHeight() { return 0; }
}
