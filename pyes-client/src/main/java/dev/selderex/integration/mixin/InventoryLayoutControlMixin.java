/*
 * Skips InventoryLayoutClient's onEndTick at its head whenever IntegrationHooks.isEnabled reports
 * the "PYES Inventory" module as off, so the external inventory logic runs only while that module
 * is on.
 */
package dev.selderex.integration.mixin;

import dev.selderex.integration.IntegrationHooks;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.obnevio.inventorylayout.InventoryLayoutClient", remap = false)
public abstract class InventoryLayoutControlMixin {
	@Inject(method = "onEndTick", at = @At("HEAD"), cancellable = true)
	private void pyes$gateInventory(class_310 client, CallbackInfo ci) {
		if (!IntegrationHooks.isEnabled("PYES Inventory", true)) {
			ci.cancel();
		}
	}
}
