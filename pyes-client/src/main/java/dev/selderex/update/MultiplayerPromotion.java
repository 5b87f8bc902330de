/*
 * Fetches a list of featured servers from a JSON file on the update host, validates it, and
 * exposes it only while it is fresh. register hooks the screen that holds a class_4267 list. On
 * every tick of that screen it asks for a refresh and tells the list, cast to PromoServerList, to
 * re-read the campaigns. refresh allows at most one background fetch every five seconds.
 * liveCampaigns returns an empty list when no fetch has stored a result in the last twenty
 * seconds. Panel is a group of buttons that shows one campaign at a time, with join and paging
 * controls.
 */
package dev.selderex.update;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.selderex.gui.PyesButton;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_642;
import net.minecraft.class_7919;

public final class MultiplayerPromotion {
	private static final long POLL_INTERVAL = TimeUnit.SECONDS.toNanos(5);
	private static final long ENABLE_DURATION = TimeUnit.SECONDS.toNanos(20);
	private static final Pattern ADDRESS = Pattern
			.compile("(?=.{1,253}$)(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?::[0-9]{1,5})?");

	public record Campaign(String name, String address) {
	}

	private record State(List<Campaign> campaigns, long refreshedAt) {
	}

	/**
	 * Replaced as a whole by the fetch thread, so readers always see a campaign list together with
	 * the timestamp of its own fetch; the initial list is empty, so its timestamp never exposes
	 * anything.
	 */
	private static volatile State state = new State(List.of(), 0);
	/**
	 * Read and written only in refresh; starting at the current time lets the first call fetch at
	 * once.
	 */
	private static long nextCheckAt = System.nanoTime();
	private static volatile boolean checking;

	static void register(String manifestUrl) {
		// Without a manifest URL there is nothing to resolve the promotion file against, so no
		// hooks are installed.
		if (manifestUrl.isBlank()) return;
		// The leading slash keeps only the scheme and host of the manifest URL and replaces its
		// whole path.
		String address = URI.create(manifestUrl).resolve("/multiplayer-promo.json").toString();
		refresh(address);
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (!(screen instanceof class_500)) return;
			for (class_364 child : screen.method_25396())
				if (child instanceof class_4267 list) {
					// The cast throws ClassCastException unless the list widget also implements
					// PromoServerList; the list is filled straight away with whatever campaigns
					// are already live.
					PromoServerList promotions = (PromoServerList) list;
					promotions.pyesRefreshPromos();
					// Each tick of this screen may start a fetch, which the throttle in refresh
					// limits, and re-reads the live list, so entries appear or vanish while the
					// screen stays open.
					ScreenEvents.afterTick(screen).register(open -> {
						refresh(address);
						promotions.pyesRefreshPromos();
					});
					refresh(address);
					return;
				}
		});
	}

	/**
	 * Reads state once so the list and its timestamp come from the same fetch; with a five-second
	 * poll, roughly three missed or failed fetches in a row are tolerated before the list goes
	 * empty.
	 */
	public static List<Campaign> liveCampaigns() {
		State snapshot = state;
		// Campaigns expire when the promotion feed has not been refreshed recently
		return System.nanoTime() - snapshot.refreshedAt() < ENABLE_DURATION ? snapshot.campaigns() : List.of();
	}

	private static void refresh(String address) {
		long now = System.nanoTime();
		// Subtracting before comparing keeps the check correct when nanoTime wraps; checking stops
		// a second fetch while one is still running.
		if (checking || now - nextCheckAt < 0) return;
		checking = true;
		// The next slot is counted from the start of this attempt, whether it succeeds or not.
		nextCheckAt = now + POLL_INTERVAL;
		Thread promotion = new Thread(() -> {
			try {
				// get rejects bodies over 64 KiB. A network failure leaves the old state and its
				// timestamp, so those campaigns age out after twenty seconds; a bad body instead
				// stores an empty list from parse.
				byte[] body = UpdateClient.get(address, 64 * 1024);
				state = new State(parse(body), System.nanoTime());
			} catch (Exception ignored) {
			} finally {
				// Cleared in finally so that a failed fetch does not block later ones.
				checking = false;
			}
		}, "PYES Promotion Check");
		promotion.setDaemon(true);
		promotion.start();
	}

	/**
	 * Lays out four buttons above the list: join connects to the selected campaign, address shows
	 * its address and is never clickable, and the two arrows cycle through the campaigns. update
	 * must be called to sync the buttons with liveCampaigns.
	 */
	private static final class Panel {
		private final class_4267 list;
		private final int width;
		private final int height;
		private final int top;
		private final PyesButton join;
		private final PyesButton address;
		private final PyesButton previous;
		private final PyesButton next;
		private List<Campaign> campaigns = List.of();
		private Campaign selected;
		private int index;
		private boolean visible;

		Panel(class_500 screen, class_4267 list, int width, int height, int top, int buttonWidth) {
			this.list = list;
			this.width = width;
			this.height = height;
			this.top = top;
			// The buttons are centred; the address button sits between the 22-pixel arrows, with a
			// 3-pixel gap on each side (x+22 to x+25, and so on).
			int x = (width - buttonWidth) / 2;
			join = new PyesButton(x, top + 2, buttonWidth, 20, "", true, () -> {
				Campaign campaign = selected;
				// Rechecks at click time, so an expired campaign is not joined even when the panel
				// has not updated since it expired.
				if (campaign != null && liveCampaigns().contains(campaign))
					screen.method_2548(new class_642(campaign.name(), campaign.address(), class_642.class_8678.field_45611));
			});
			previous = new PyesButton(x, top + 23, 22, 18, "<", false, () -> step(-1));
			address = new PyesButton(x + 25, top + 23, buttonWidth - 50, 18, "", false, () -> {
			});
			next = new PyesButton(x + buttonWidth - 22, top + 23, 22, 18, ">", false, () -> step(1));
			Screens.getButtons(screen).addAll(List.of(join, address, previous, next));
		}

		private void step(int delta) {
			if (campaigns.isEmpty()) return;
			// floorMod wraps in both directions: with three campaigns, stepping back from index 0
			// gives 2.
			index = Math.floorMod(index + delta, campaigns.size());
			update();
		}

		void update() {
			List<Campaign> liveCampaigns = liveCampaigns();
			// Record equality compares name and address, so a refetch with the same entries keeps
			// the current page.
			boolean changed = !liveCampaigns.equals(campaigns);
			if (changed) {
				// A selected campaign that is still present keeps its new position; otherwise the
				// panel falls back to the first campaign.
				int keptIndex = selected == null ? -1 : liveCampaigns.indexOf(selected);
				index = keptIndex >= 0 ? keptIndex : 0;
				campaigns = liveCampaigns;
			}
			boolean show = !campaigns.isEmpty();
			if (visible != show) {
				// Shrink the server list to make room for the panel
				int offset = show ? 44 : 0;
				// The list is resized only when visibility flips, moving its top down by the 44
				// pixels that the two rows of buttons use.
				list.method_57714(width, height - offset, top + offset);
				visible = show;
			}
			join.field_22763 = join.field_22764 = show;
			address.field_22764 = show;
			// Shown but never active, so the address button works only as a label.
			address.field_22763 = false;
			boolean many = campaigns.size() > 1;
			previous.field_22763 = previous.field_22764 = many;
			next.field_22763 = next.field_22764 = many;
			if (!show) {
				selected = null;
				return;
			}
			Campaign campaign = campaigns.get(index);
			// Labels are rebuilt only when the list changed or the page moved, which avoids
			// measuring text on every tick.
			if (!changed && campaign.equals(selected)) return;
			String title = "Featured | " + campaign.name() +
					(many ? " (" + (index + 1) + "/" + campaigns.size() + ")" : "");
			class_327 font = class_310.method_1551().field_1772;
			// Text is cut to the button width minus padding, so long names do not overflow.
			join.method_25355(class_2561.method_43470(font.method_27523(title, join.method_25368() - 12)));
			address.method_25355(class_2561.method_43470(font.method_27523(campaign.address(), address.method_25368() - 8)));
			// The tooltip carries the full name and address that the labels may have cut.
			join.method_47400(class_7919.method_47407(class_2561.method_43470(campaign.name() + " — " + campaign.address())));
			selected = campaign;
		}
	}

	/**
	 * Returns an empty list unless the top-level enabled field is exactly the JSON boolean true.
	 * Malformed structure, such as a root that is not an object or a missing servers array, throws
	 * inside the try and also yields an empty list.
	 */
	private static List<Campaign> parse(byte[] body) {
		try {
			JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			if (!json.has("enabled") || !json.get("enabled").isJsonPrimitive() ||
					!json.getAsJsonPrimitive("enabled").isBoolean() || !json.get("enabled").getAsBoolean())
				return List.of();

			LinkedHashMap<String, Campaign> campaigns = new LinkedHashMap<>();
			for (JsonElement element : json.getAsJsonArray("servers")) {
				if (!element.isJsonObject()) continue;
				JsonObject entry = element.getAsJsonObject();
				if (!entry.has("name") || !entry.has("address") ||
						!entry.get("name").isJsonPrimitive() || !entry.getAsJsonPrimitive("name").isString() ||
						!entry.get("address").isJsonPrimitive() || !entry.getAsJsonPrimitive("address").isString())
					continue;

				String name = entry.get("name").getAsString().trim();
				String address = entry.get("address").getAsString().trim();
				// After trimming, a name must be 1 to 34 characters with no control characters,
				// and the address must match ADDRESS.
				if (name.isEmpty() || name.length() > 34 || name.chars().anyMatch(character -> Character.isISOControl(character)) ||
						!ADDRESS.matcher(address).matches())
					continue;

				int separator = address.lastIndexOf(':');
				if (separator >= 0) {
					// The pattern allows up to five digits, so 99999 parses here but is skipped,
					// and port 0 is skipped too.
					int port = Integer.parseInt(address.substring(separator + 1));
					if (port < 1 || port > 65535) continue;
				}
				// Deduplicate by case-insensitive address, keeping the first entry
				campaigns.putIfAbsent(address.toLowerCase(Locale.ROOT), new Campaign(name, address));
			}
			// The map's insertion order keeps the order of the feed.
			return List.copyOf(campaigns.values());
		} catch (RuntimeException ignored) {
			return List.of();
		}
	}
}
