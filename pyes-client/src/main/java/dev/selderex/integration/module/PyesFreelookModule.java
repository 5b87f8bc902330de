package dev.selderex.integration.module;

import dev.selderex.integration.IntegrationHooks;

/**
 * Disabling the module calls IntegrationHooks.resetFreelook(). Enabling it adds no action of its
 * own.
 */
public final class PyesFreelookModule extends ExternalModule {
    public PyesFreelookModule() { super("PYES Freelook", "Smooth freelook and freecam with the original keybinds.", "Visual"); }
    @Override public void onDisable() { IntegrationHooks.resetFreelook(); }
}
