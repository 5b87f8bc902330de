/*
 * Extends SeldeRexScreen for the integrated PYES modules, reading its private fields and calling
 * its private methods through reflection. Clicking a card above its toggle strip can open a
 * module's own settings screen. The Freelook, Player, Inventory and Shulker modules get
 * replacement settings rows: three clickable adjustment rows for Freelook, and one "open" or
 * status row for the others. Any reflection failure is swallowed, leaving stock behaviour in
 * place.
 */
package dev.selderex.integration.mixin;

import dev.selderex.gui.GuiMetrics;
import dev.selderex.integration.DirectGuiHooks;
import dev.selderex.integration.IntegrationHooks;
import dev.selderex.module.Module;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.selderex.gui.SeldeRexScreen", remap = false)
public abstract class SeldeRexScreenMixin {
	/**
	 * Returns null on any failure, such as a missing or renamed field, so callers fall back to
	 * defaults.
	 */
	private Object pyes$getField(String name) {
		try {
			Class<?> owner = Class.forName("dev.selderex.gui.SeldeRexScreen");
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(this);
		} catch (Throwable ignored) {
			return null;
		}
	}

	/**
	 * Anything other than a boxed Integer, including null from a failed read, yields the fallback.
	 */
	private int pyes$getInt(String name, int fallback) {
		Object value = pyes$getField(name);
		return value instanceof Integer integer ? integer : fallback;
	}

	private float pyes$getFloat(String name, float fallback) {
		Object value = pyes$getField(name);
		return value instanceof Float number ? number : fallback;
	}

	/**
	 * A missing field or a non-Module value gives null, which the settings hooks treat as "no
	 * selected module".
	 */
	private Module pyes$getSelectedModule() {
		Object value = pyes$getField("selectedModule");
		return value instanceof Module module ? module : null;
	}

	@Inject(method = "clickCards", at = @At("HEAD"), cancellable = true)
	private void pyes$openRealModGuiDirectly(int mouseX, int mouseY, CallbackInfoReturnable<Boolean> cir) {
		// rebuildVisibleModules is called first so visibleModules and the content bounds match the
		// current state before hit testing.
		try {
			Class<?> owner = Class.forName("dev.selderex.gui.SeldeRexScreen");
			Method rebuild = owner.getDeclaredMethod("rebuildVisibleModules");
			rebuild.setAccessible(true);
			rebuild.invoke(this);

			int contentW = pyes$getInt("contentW", 0);
			int contentX = pyes$getInt("contentX", 0);
			int contentY = pyes$getInt("contentY", 0);
			int contentH = pyes$getInt("contentH", 0);
			GuiMetrics.DashboardGrid grid = GuiMetrics.dashboard(contentX, contentY, contentW);

			// Clicks outside the content area are reported as handled (true), so the stock method
			// never runs for them.
			if (mouseX < contentX || mouseX >= contentX + contentW || mouseY < contentY || mouseY >= contentY + contentH) {
				cir.setReturnValue(true);
				return;
			}

			// The float scroll is rounded to whole pixels to match integer card positions. For
			// example, 12.6 becomes 13.
			int scroll = Math.round(pyes$getFloat("scroll", 0F));
			Object raw = pyes$getField("visibleModules");
			// When the list cannot be read, the method returns without a return value, so the
			// stock clickCards runs.
			if (!(raw instanceof List<?> modules)) return;

			for (int i = 0; i < modules.size(); i++) {
				if (!(modules.get(i) instanceof Module module)) continue;
				int x = grid.xAt(i);
				// Card y is shifted up by the scroll so it matches the on-screen position.
				int y = grid.yAt(i) - scroll;
				// Edges are inclusive: a click exactly at x + cardWidth still counts as a hit.
				boolean hovered = mouseX >= x && mouseX <= x + grid.cardWidth() && mouseY >= y && mouseY <= y + GuiMetrics.CARD_HEIGHT;
				if (!hovered) continue;

				// Clicks above the card's bottom strip open the module's own
				// configuration screen directly.
				if (mouseY < y + GuiMetrics.CARD_HEIGHT - GuiMetrics.CARD_TOGGLE_HIT_HEIGHT && IntegrationHooks.opensDirectlyFromDashboard(module)) {
					DirectGuiHooks.openExternalSettings(module);
					cir.setReturnValue(true);
				}
				// Returns after the first hovered card. Toggle-strip clicks and modules that do
				// not open directly fall through to the stock click handling.
				return;
			}
		} catch (Throwable ignored) {
			// Keep the stock dashboard usable if PYES changes internals.
		}
	}

	/**
	 * Delegates to the screen's private drawSettingRow so the rows look the same as stock ones;
	 * failures draw nothing.
	 */
	private void pyes$drawRow(class_332 ctx, int mouseX, int mouseY, int x, int y, int width,
							  String title, String hint, String value) {
		try {
			Class<?> owner = Class.forName("dev.selderex.gui.SeldeRexScreen");
			Method drawSettingRow = owner.getDeclaredMethod(
				"drawSettingRow",
				class_332.class,
				int.class,
				int.class,
				int.class,
				int.class,
				int.class,
				String.class,
				String.class,
				String.class
			);
			drawSettingRow.setAccessible(true);
			drawSettingRow.invoke(this, ctx, mouseX, mouseY, x, y, width, title, hint, value);
		} catch (Throwable ignored) {
		}
	}

	@Inject(method = "moduleRowCount", at = @At("HEAD"), cancellable = true)
	private void pyes$externalRowCount(CallbackInfoReturnable<Integer> cir) {
		Module module = pyes$getSelectedModule();
		if (module == null) return;
		// Three rows for Freelook match the three rows drawn and clicked below. Other external
		// modules take one row, and all remaining modules keep the stock count.
		if ("PYES Freelook".equals(module.getName())) cir.setReturnValue(3);
		else if (IntegrationHooks.isExternalSettingsModule(module)) cir.setReturnValue(1);
	}

	@Inject(method = "drawModuleSettings", at = @At("HEAD"), cancellable = true)
	private void pyes$drawExternalSettings(
		class_332 ctx,
		int mouseX,
		int mouseY,
		int x,
		int y,
		int width,
		int dy,
		CallbackInfo ci
	) {
		Module module = pyes$getSelectedModule();
		// Modules not treated as external return here, so the stock settings drawing runs for
		// them.
		if (!IntegrationHooks.isExternalSettingsModule(module)) return;

		if ("PYES Player".equals(module.getName())) {
			pyes$drawRow(ctx, mouseX, mouseY, x, y, width,
				"OPEN PLAYER GUI",
				"Open the complete PYES Player settings screen.",
				"OPEN");
		} else if ("PYES Inventory".equals(module.getName())) {
			pyes$drawRow(ctx, mouseX, mouseY, x, y, width,
				"OPEN INVENTORY GUI",
				"Open layouts, XP and last-death inventory settings.",
				"OPEN");
		} else if ("PYES Shulker".equals(module.getName())) {
			pyes$drawRow(ctx, mouseX, mouseY, x, y, width,
				"PYES SHULKER",
				"Full shulker preview is controlled by the module state above.",
				"ACTIVE");
		} else {
			// This branch covers every external module other than Player, Inventory and Shulker,
			// and draws three rows spaced dy apart. The defaults 70, 70 and 8 are used when a
			// setting is unavailable.
			pyes$drawRow(ctx, mouseX, mouseY, x, y, width,
				"FREELOOK FOV",
				"Left side decreases, right side increases.",
				Integer.toString(IntegrationHooks.getFreelookSetting("freelookFov", 70)));
			pyes$drawRow(ctx, mouseX, mouseY, x, y + dy, width,
				"FREECAM FOV",
				"Left side decreases, right side increases.",
				Integer.toString(IntegrationHooks.getFreelookSetting("freecamFov", 70)));
			pyes$drawRow(ctx, mouseX, mouseY, x, y + dy * 2, width,
				"ANIMATION SPEED",
				"Left side decreases, right side increases.",
				Integer.toString(IntegrationHooks.getFreelookSetting("freelookAnimationSpeed", 8)));
		}
		// Cancelling keeps the stock rows from being drawn over the custom ones.
		ci.cancel();
	}

	@Inject(method = "clickModuleSettings", at = @At("HEAD"), cancellable = true)
	private void pyes$handleExternalSettingsClick(
		int mouseX,
		int mouseY,
		int x,
		int y,
		int width,
		int dy,
		CallbackInfo ci
	) {
		Module module = pyes$getSelectedModule();
		if (!IntegrationHooks.isExternalSettingsModule(module)) return;

		if ("PYES Freelook".equals(module.getName())) {
			// The hit area spans all three rows, from y to y + 3*dy inclusive.
			if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + dy * 3) {
				// Row is (mouseY - y) / dy clamped to 0..2. With dy = 20, an offset of 45 gives
				// row 2, and the bottom edge at 60 gives 3, clamped to 2. Math.max(1, dy) avoids
				// dividing by zero.
				int row = Math.max(0, Math.min(2, (mouseY - y) / Math.max(1, dy)));
				// Left half decreases and right half increases. With x = 0 and width = 200, mouseX
				// 99 gives -1 and 100 gives +1.
				int direction = mouseX < x + width / 2 ? -1 : 1;
				if (row == 0) IntegrationHooks.adjustFreelookSetting("freelookFov", direction);
				else if (row == 1) IntegrationHooks.adjustFreelookSetting("freecamFov", direction);
				else IntegrationHooks.adjustFreelookSetting("freelookAnimationSpeed", direction);
			}
		} else if (!"PYES Shulker".equals(module.getName())) {
			// Only the single first row, y to y + dy, opens the external settings screen.
			if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + dy) {
				DirectGuiHooks.openExternalSettings(module);
			}
		}
		// The click is cancelled for every external module, including misses, so stock handling
		// never sees it.
		ci.cancel();
	}
}
