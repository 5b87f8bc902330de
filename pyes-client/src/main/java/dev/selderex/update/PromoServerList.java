/*
 * Lets code ask a server list to re-read the live campaigns and to report its promoted count.
 */
package dev.selderex.update;

public interface PromoServerList {
	void pyesRefreshPromos();

	int pyesPromotedCount();
}
