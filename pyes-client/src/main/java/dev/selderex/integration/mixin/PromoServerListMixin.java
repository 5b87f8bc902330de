/*
 * Adds promoted entries to the class_4267 server list. pyesRefreshPromos mirrors
 * MultiplayerPromotion.liveCampaigns into an ordered campaign-to-entry map, reusing existing
 * entries, closing dropped ones and calling method_20131 to rebuild. During that rebuild three
 * injections cooperate. At HEAD the selection is remembered if it is a promo. The collection
 * passed to method_25314 gets the promo entries placed in front. At TAIL the remembered promo is
 * reselected, or cleared when it is gone.
 */
package dev.selderex.integration.mixin;

import dev.selderex.update.MultiplayerPromotion;
import dev.selderex.update.PromoServerEntry;
import dev.selderex.update.PromoServerList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_4267;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4267.class)
abstract class PromoServerListMixin implements PromoServerList {
	@Shadow @Final private class_500 field_19108;
	@Invoker("method_20131") protected abstract void pyesRebuildRows();

	/**
	 * LinkedHashMap keeps campaign order, which sets both the promo row order and the key list
	 * compared on refresh.
	 */
	@Unique private Map<MultiplayerPromotion.Campaign, PromoServerEntry> pyesPromoted = new LinkedHashMap<>();
	/**
	 * Holds the selected promo only between the HEAD and TAIL injections of a single method_20131
	 * call.
	 */
	@Unique private PromoServerEntry pyesPreviouslySelected;

	@Override
	public void pyesRefreshPromos() {
		List<MultiplayerPromotion.Campaign> live = MultiplayerPromotion.liveCampaigns();
		// List equality needs the same campaigns in the same order. A reordered but otherwise
		// identical set still triggers a rebuild, while an unchanged list skips the rebuild
		// entirely.
		if (live.equals(new ArrayList<>(pyesPromoted.keySet()))) return;
		Map<MultiplayerPromotion.Campaign, PromoServerEntry> refreshed = new LinkedHashMap<>();
		for (MultiplayerPromotion.Campaign campaign : live) {
			// Removing reused entries leaves pyesPromoted holding only the campaigns that are no
			// longer live once the loop ends. Those are closed next.
			PromoServerEntry entry = pyesPromoted.remove(campaign);
			refreshed.put(campaign, entry != null ? entry : new PromoServerEntry((class_4267) (Object) this, field_19108, campaign));
		}
		// Only entries of dropped campaigns are closed here; reused entries moved into refreshed
		// and stay open.
		pyesPromoted.values().forEach(class_4267.class_4270::close);
		pyesPromoted = refreshed;
		// The rebuild must come after pyesPromoted is replaced, because pyesPrependPromotions
		// reads the new map.
		pyesRebuildRows();
	}

	@Override public int pyesPromotedCount() { return pyesPromoted.size(); }

	@Inject(method = "method_20131", at = @At("HEAD"))
	private void pyesRememberSelection(CallbackInfo ci) {
		// Non-promo selections are recorded as null and left for the stock rebuild to handle.
		pyesPreviouslySelected = ((class_4267) (Object) this).method_25334() instanceof PromoServerEntry entry ? entry : null;
	}

	@ModifyArg(
		method = "method_20131",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4267;method_25314(Ljava/util/Collection;)V")
	)
	private Collection<class_4267.class_504> pyesPrependPromotions(Collection<class_4267.class_504> serverEntries) {
		// With no promotions, the original collection is passed through unchanged.
		if (pyesPromoted.isEmpty()) return serverEntries;
		// Promos come first, so the promoted count equals the number of leading rows.
		// PromoServerReorderMixin depends on that offset.
		List<class_4267.class_504> rows = new ArrayList<>(pyesPromoted.size() + serverEntries.size());
		rows.addAll(pyesPromoted.values());
		rows.addAll(serverEntries);
		return rows;
	}

	@Inject(method = "method_20131", at = @At("TAIL"))
	private void pyesRestoreSelection(CallbackInfo ci) {
		// If a refresh dropped the remembered promo, the selection is set to null rather than to
		// an entry no longer in the list.
		if (pyesPreviouslySelected == null) return;
		((class_4267) (Object) this).method_20122(
			pyesPromoted.containsValue(pyesPreviouslySelected) ? pyesPreviouslySelected : null);
		// Clearing the field drops the reference so a later rebuild cannot restore a stale
		// selection.
		pyesPreviouslySelected = null;
	}
}
