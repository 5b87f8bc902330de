/*
 * Adjusts the move logic of class_4267.class_4270 rows so it works on saved-row positions when
 * promo rows lead the list. indexOf calls subtract the number of leading promo rows, and a promo
 * row reports index 0 and saved size 1. The swap indices passed to method_76276 in method_22110
 * are shifted back by the promoted count to reach visible rows.
 */
package dev.selderex.integration.mixin;

import dev.selderex.update.PromoServerEntry;
import dev.selderex.update.PromoServerList;

import java.util.List;

import net.minecraft.class_4267;
import net.minecraft.class_641;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_4267.class_4270.class)
abstract class PromoServerReorderMixin {
	// Promotions are not saved rows: they cannot be moved, and saved rows are indexed without them.
	@Redirect(method = {"method_25343", "method_25404", "method_25402"}, at = @At(value = "INVOKE", target = "Ljava/util/List;indexOf(Ljava/lang/Object;)I"))
	private int pyesSavedIndex(List<?> rows, Object row) {
		// A promo row is given index 0 without searching, so it never maps to a saved row's
		// position.
		if (row instanceof PromoServerEntry) return 0;
		int index = rows.indexOf(row);
		// Not found passes through as -1 without subtracting anything.
		if (index < 0) return index;
		// Counts only the leading run of promo rows. With rows [P1, P2, S0, S1] and row S1,
		// indexOf gives 3 and two decrements give 1.
		for (Object candidate : rows) {
			if (!(candidate instanceof PromoServerEntry)) break;
			index--;
		}
		return index;
	}

	@Redirect(method = {"method_25343", "method_25404", "method_25402"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_641;method_2984()I"))
	private int pyesSavedSize(class_641 saved) {
		// A promo row sees a saved size of 1; every other row gets the real count from
		// method_2984.
		return (Object) this instanceof PromoServerEntry ? 1 : saved.method_2984();
	}

	@ModifyArgs(method = "method_22110", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4267;method_76276(Lnet/minecraft/class_4267;II)V"))
	private void pyesOffsetVisibleSwap(Args args) {
		// Adds the promoted count to both swap indices. With 2 promos, a saved swap of 0 and 1
		// becomes visible rows 2 and 3.
		int offset = ((PromoServerList) args.get(0)).pyesPromotedCount();
		args.set(1, (int) args.get(1) + offset);
		args.set(2, (int) args.get(2) + offset);
	}
}
