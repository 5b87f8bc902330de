/*
 * Client entry point that adds a PYES Client button to the class_442 screen and reads the bundled
 * update channel, which gives a manifest URL and a public key. When both are present it starts the
 * promotion feed and an update check that repeats every five minutes. A check fetches the manifest
 * and lets UpdateProtocol verify it against the key and this build's sequence. If a release comes
 * back, the JAR is downloaded and its size, SHA-256 and mod identity are checked, then a separate
 * helper process is started, and that helper receives the paths needed to replace the installed
 * JAR. The busy flag lets only one check or download run at a time, and staged stops any further
 * work once an update is ready.
 */
package dev.selderex.update;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.selderex.SeldeRex;
import dev.selderex.gui.SeldeRexScreen;
import dev.selderex.gui.PyesTitleScreen;
import dev.selderex.gui.WorldGuiSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

public final class UpdateClient implements ClientModInitializer {
	public static final String VERSION = ReleaseInfo.VERSION;
	public static final long SEQUENCE = ReleaseInfo.SEQUENCE;
	private static final HttpClient HTTP = HttpClient.newBuilder()
			.connectTimeout(Duration.ofSeconds(10))
			.followRedirects(HttpClient.Redirect.NEVER)
			.build();
	/**
	 * Claimed by compareAndSet in check and download and cleared by the worker thread when its
	 * task ends.
	 */
	private static final AtomicBoolean busy = new AtomicBoolean();
	/**
	 * Written by the worker thread and read on the client thread; null means no release is on
	 * offer.
	 */
	public static volatile UpdateProtocol.Release available;
	public static volatile String status = "Update hosting not connected";
	public static volatile boolean staged;
	private static String endpoint = "";
	private static String key = "";
	/**
	 * Touched only on the client tick thread; it remembers the release sequence the update screen
	 * was already shown for, so that screen opens at most once per release.
	 */
	private static long offeredSequence;

	@Override
	public void onInitializeClient() {
		WorldGuiSession.registerToggleKey();
		ClientTickEvents.START_CLIENT_TICK.register(WorldGuiSession::tick);
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (!(screen instanceof class_442)) return;
			Screens.getButtons(screen).add(class_4185
					.method_46430(class_2561.method_43470("PYES Client"), button -> client.method_1507(new SeldeRexScreen()))
					.method_46434(12, scaledHeight - 48, 110, 20).method_46431());
		});
		// A missing resource leaves endpoint and key empty, which keeps connected() false and
		// disables all network work; a malformed one sets the status message instead.
		try (InputStream input = UpdateClient.class.getResourceAsStream("/pyes-update-channel.json")) {
			if (input != null) {
				JsonObject channel = JsonParser.parseString(new String(input.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				endpoint = channel.get("manifestUrl").getAsString();
				key = channel.get("publicKey").getAsString();
			}
		} catch (Exception ignored) {
			status = "Update configuration could not be read";
		}
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			UpdateProtocol.Release release = available;
			if (release == null || offeredSequence == release.sequence()) return;
			class_437 current = client.field_1755;
			// If the update screen is already open, the release is only marked as offered and no
			// second screen is pushed.
			if (current instanceof UpdateScreen) {
				offeredSequence = release.sequence();
			} else if (current instanceof class_442 || current instanceof PyesTitleScreen) {
				offeredSequence = release.sequence();
				client.method_1507(new UpdateScreen(current));
			}
		});
		// The first check runs at once and then every five minutes on a daemon timer; check itself
		// skips while busy or staged.
		if (connected()) {
			MultiplayerPromotion.register(endpoint);
			check();
			Executors.newSingleThreadScheduledExecutor(runnable -> {
						Thread thread = new Thread(runnable, "PYES Update Timer");
						thread.setDaemon(true);
						return thread;
					})
					.scheduleAtFixedRate(UpdateClient::check, 5, 5, TimeUnit.MINUTES);
		}
	}

	public static boolean connected() {
		return !endpoint.isBlank() && !key.isBlank();
	}

	public static boolean busy() {
		return busy.get();
	}

	/**
	 * The caller must claim busy first; the finally clears it even when the task throws.
	 */
	private static void async(Runnable task) {
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} finally {
				busy.set(false);
			}
		}, "PYES Update");
		thread.setDaemon(true);
		thread.start();
	}

	public static void check() {
		// compareAndSet comes last, so busy is claimed only after the other conditions pass and
		// never stays set with no thread to clear it.
		if (!connected() || staged || !busy.compareAndSet(false, true)) return;
		status = "Checking for updates...";
		async(() -> {
			try {
				String manifest = new String(get(endpoint, 64 * 1024), StandardCharsets.UTF_8);
				UpdateProtocol.Release release = UpdateProtocol.verify(manifest, key, SEQUENCE);
				if (release != null) {
					// A release that needs a newer Fabric Loader than the running one turns into a
					// failed check.
					Version loader = FabricLoader.getInstance().getModContainer("fabricloader").orElseThrow().getMetadata().getVersion();
					if (loader.compareTo(Version.parse(release.loaderMin())) < 0)
						throw new IOException("Update Fabric Loader to " + release.loaderMin() + " first");
				}
				available = release;
				status = release == null ? "You are up to date"
						: "PYES " + release.version() + " found. Downloading automatically...";
				// Runs on the same worker thread, so busy stays claimed through the download.
				if (release != null) downloadRelease(release);
			} catch (Exception e) {
				status = "Update check failed. You can keep playing.";
				SeldeRex.LOGGER.warn("PYES update check: {}", e.toString());
			}
		});
	}

	// Follows redirects manually so every hop is checked to be HTTPS
	private static InputStream open(String address) throws Exception {
		// At most six requests are sent; if the sixth response is still a redirect, the loop ends
		// with Too many redirects.
		int redirects = 0;
		while (redirects < 6) {
			HttpResponse<InputStream> response = HTTP.send(HttpRequest.newBuilder(UpdateProtocol.https(address))
							.timeout(Duration.ofSeconds(45)).header("User-Agent", "PYES-Client/" + VERSION)
							.header("Cache-Control", "no-cache").GET().build(),
					HttpResponse.BodyHandlers.ofInputStream());
			int status = response.statusCode();
			if (status >= 300 && status < 400) {
				// The bodies of unused responses are closed to free the connection.
				response.body().close();
				// A relative Location value resolves against the current address; a missing header
				// throws NoSuchElementException.
				address = UpdateProtocol.https(address).resolve(response.headers().firstValue("location").orElseThrow()).toString();
				redirects++;
				continue;
			}
			if (status != 200) {
				response.body().close();
				throw new IOException("HTTP " + status);
			}
			// The request timeout does not limit reading the body, so the body gets its own
			// 90-second deadline.
			return new DeadlineInputStream(response.body(), 90_000);
		}
		throw new IOException("Too many redirects");
	}

	static byte[] get(String address, int limit) throws Exception {
		try (InputStream input = open(address)) {
			// Reading one byte past the limit tells a body of exactly limit bytes, which is
			// accepted, from a larger one: with a limit of 65536, reading 65537 bytes means the
			// body is too large.
			byte[] body = input.readNBytes(limit + 1);
			if (body.length > limit) throw new IOException("Response exceeds limit");
			return body;
		}
	}

	public static void download() {
		UpdateProtocol.Release release = available;
		if (release == null || staged || !busy.compareAndSet(false, true)) return;
		async(() -> downloadRelease(release));
	}

	private static void downloadRelease(UpdateProtocol.Release release) {
		Path temp = null;
		try {
			ModContainer self = FabricLoader.getInstance().getModContainer("selderex").orElseThrow();
			List<Path> paths = self.getOrigin().getPaths();
			if (paths.size() != 1) throw new IOException("A single installed PYES JAR is required");
			Path target = paths.get(0).toRealPath();
			if (!Files.isRegularFile(target) || !target.toString().endsWith(".jar"))
				throw new IOException("Install PYES as a normal JAR first");

			// Created beside the installed JAR, and its path is later handed to the helper
			// process.
			temp = Files.createTempFile(target.getParent(), ".pyes-update-", ".pending");
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			long downloaded = 0;
			try (InputStream input = open(release.url()); OutputStream output = Files.newOutputStream(temp)) {
				byte[] buffer = new byte[64 * 1024];
				for (int read; (read = input.read(buffer)) != -1; ) {
					downloaded += read;
					// Checked on every chunk, so an oversized body stops early instead of being
					// written out in full.
					if (downloaded > release.size()) throw new IOException("Download exceeds declared size");
					digest.update(buffer, 0, read);
					output.write(buffer, 0, read);
					// Long arithmetic gives a whole percentage: 3,000,000 of 12,000,000 bytes
					// shows 25%.
					status = "Downloading update: " + downloaded * 100 / release.size() + "%";
				}
			}
			// Both the length and the hash must match the manifest; the hex comparison ignores
			// case.
			if (downloaded != release.size() ||
					!HexFormat.of().formatHex(digest.digest()).equalsIgnoreCase(release.sha256()))
				throw new SecurityException("Download verification failed");

			try (JarFile jar = new JarFile(temp.toFile())) {
				JarEntry entry = jar.getJarEntry("fabric.mod.json");
				// getSize can be -1 when the size is unknown, so the read below also caps the
				// metadata at 64 KiB.
				if (entry == null || entry.getSize() > 64 * 1024)
					throw new IOException("Invalid PYES JAR");
				try (InputStream input = jar.getInputStream(entry)) {
					byte[] raw = input.readNBytes(64 * 1024 + 1);
					if (raw.length > 64 * 1024) throw new IOException("Mod metadata too large");
					JsonObject json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
					// Confirms that the JAR declares the mod id selderex and exactly the version
					// the manifest announced.
					if (!"selderex".equals(json.get("id").getAsString()) ||
							!release.version().equals(json.get("version").getAsString()))
						throw new IOException("Downloaded mod identity does not match release");
				}
			}

			// The helper process waits for this game to exit, then swaps the verified JAR in
			Path stateDir = FabricLoader.getInstance().getGameDir().resolve(".pyes-updater");
			Files.createDirectories(stateDir);
			Path helper = stateDir.resolve("apply-update.jar");
			try (InputStream input = UpdateClient.class.getResourceAsStream("/pyes-update-helper.jar")) {
				if (input == null) throw new IOException("Missing update helper");
				// The helper is copied out of this JAR on each staged update, replacing any
				// earlier copy.
				Files.copy(input, helper, StandardCopyOption.REPLACE_EXISTING);
			}
			// Uses the running JVM's own launcher; on Windows, javaw avoids opening a console
			// window.
			String java = Path.of(System.getProperty("java.home"), "bin",
					System.getProperty("os.name").startsWith("Windows") ? "javaw.exe" : "java").toString();
			Path log = stateDir.resolve("last-update.log");
			// The helper receives this process id, the target JAR, the verified temp file, its
			// hash and its size; its combined output goes to last-update.log in the state
			// directory.
			new ProcessBuilder(java, "-cp", helper.toString(), "dev.selderex.update.ApplyUpdate",
					Long.toString(ProcessHandle.current().pid()), target.toString(), temp.toString(),
					release.sha256(), Long.toString(release.size()))
					.redirectErrorStream(true).redirectOutput(log.toFile()).start();
			staged = true;
			// Clearing temp hands the file over to the helper, so the finally block no longer
			// deletes it.
			temp = null;
			status = "Update downloaded. Close Minecraft, then launch again.";
		} catch (Exception e) {
			status = "Update failed. Your installed client was kept.";
			SeldeRex.LOGGER.warn("PYES update download: {}", e.toString());
		} finally {
			// On any failure before the helper starts, the partial download is removed.
			if (temp != null) try { Files.deleteIfExists(temp); } catch (IOException ignored) {}
		}
	}
}
