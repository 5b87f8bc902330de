/*
 * After ModuleManager finishes constructing, adds the integrated PYES modules. The Player,
 * Inventory and Freelook modules are registered only if no module with that name exists yet. A
 * "Shulker Tooltip" module is swapped for the PYES Shulker module by editing the manager's private
 * module list through reflection, with plain registration as the fallback.
 */
package dev.selderex.integration.mixin;

import dev.selderex.integration.module.PyesFreelookModule;
import dev.selderex.integration.module.PyesInventoryModule;
import dev.selderex.integration.module.PyesPlayerModule;
import dev.selderex.integration.module.PyesShulkerModule;
import dev.selderex.module.Module;
import dev.selderex.module.ModuleManager;

import java.lang.reflect.Field;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModuleManager.class, remap = false)
public abstract class ModuleManagerMixin {
	/**
	 * TAIL injection runs after the constructor's own registrations, so the find checks below see
	 * the modules it has already added.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void pyes$registerIntegratedModules(CallbackInfo ci) {
		ModuleManager manager = (ModuleManager) (Object) this;
		registerIfMissing(manager, "PYES Player", new PyesPlayerModule());
		registerIfMissing(manager, "PYES Inventory", new PyesInventoryModule());
		registerIfMissing(manager, "PYES Freelook", new PyesFreelookModule());
		replaceLegacyShulker(manager);
	}

	/**
	 * Lookup is by full module name, which makes repeated construction or prior registration a
	 * no-op instead of producing a duplicate.
	 */
	private static void registerIfMissing(ModuleManager manager, String fullName, Module module) {
		if (manager.find(fullName).isEmpty()) {
			manager.register(module);
		}
	}

	/**
	 * Returns early when "PYES Shulker" is already present, so it is never inserted twice.
	 */
	private static void replaceLegacyShulker(ModuleManager manager) {
		if (manager.find("PYES Shulker").isPresent()) {
			return;
		}

		try {
			Field field = ModuleManager.class.getDeclaredField("modules");
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			List<Module> modules = (List<Module>) field.get(manager);
			// Every module named "Shulker Tooltip" is removed before the replacement goes in, so
			// the two never appear side by side.
			modules.removeIf(module -> "Shulker Tooltip".equals(module.getName()));
			// Inserts at index 3, or at the end when the list is shorter. For example, with 2
			// modules left, Math.min(3, 2) = 2 appends it; with 10 it becomes the fourth entry.
			modules.add(Math.min(3, modules.size()), new PyesShulkerModule());
		} catch (Throwable ignored) {
			// Fall back to plain registration if the module list cannot be reached.
			manager.register(new PyesShulkerModule());
		}
	}
}
