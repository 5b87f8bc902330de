/*
 * Registers PYES Shulker as an external Inventory module with no behavior of its own.
 */
package dev.selderex.integration.module;

public final class PyesShulkerModule extends ExternalModule { public PyesShulkerModule() { super("PYES Shulker", "Full shulker box and Ender Chest inventory previews.", "Inventory"); } }
