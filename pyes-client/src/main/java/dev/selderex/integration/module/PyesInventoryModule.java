/*
 * Registers PYES Inventory as an external Utility module with no behavior of its own.
 */
package dev.selderex.integration.module;

public final class PyesInventoryModule extends ExternalModule { public PyesInventoryModule() { super("PYES Inventory", "Save, restore and manage inventory layouts with XP.", "Utility"); } }
