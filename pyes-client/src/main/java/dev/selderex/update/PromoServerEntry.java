/*
 * A server list entry built from a campaign, which uses the campaign's name and address as its
 * server data. method_74043 passes through to the base entry only while the campaign is still
 * live, and method_29978 does nothing.
 */
package dev.selderex.update;

import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_642;

public final class PromoServerEntry extends class_4267.class_4270 {
	private final MultiplayerPromotion.Campaign campaign;

	public PromoServerEntry(class_4267 list, class_500 screen, MultiplayerPromotion.Campaign campaign) {
		list.super(screen, new class_642(campaign.name(), campaign.address(), class_642.class_8678.field_45611));
		this.campaign = campaign;
	}

	public void method_29978() {
	}

	@Override
	public void method_74043() {
		if (MultiplayerPromotion.liveCampaigns().contains(campaign)) super.method_74043();
	}
}
