/*
 * Replaces a client JAR with a downloaded pending file after the client process exits. main takes
 * five arguments (process id, JAR path, pending path, expected SHA-256 hex, expected size). It
 * checks that both paths share a directory and match the expected names, then waits up to 24 hours
 * for that process before calling apply. apply checks the pending file's size and hash before any
 * rename. It then swaps the files, retrying once a second for up to 60 attempts.
 */
package dev.selderex.update;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public final class ApplyUpdate {
	public static void main(String[] args) throws Exception {
		if (args.length != 5) throw new IllegalArgumentException("Invalid updater arguments");
		long pid = Long.parseLong(args[0]);
		Path jar = Path.of(args[1]).toAbsolutePath().normalize();
		Path pending = Path.of(args[2]).toAbsolutePath().normalize();
		if (!jar.getParent().equals(pending.getParent()) || !jar.toString().endsWith(".jar")
			|| !pending.getFileName().toString().startsWith(".pyes-update-") || !pending.toString().endsWith(".pending")) {
			throw new SecurityException("Invalid update path");
		}
		// Wait for the running client to exit before replacing its JAR
		Optional<ProcessHandle> process = ProcessHandle.of(pid);
		if (process.isPresent()) process.get().onExit().get(24, TimeUnit.HOURS);
		apply(jar, pending, args[3], Long.parseLong(args[4]));
	}

	public static void apply(Path jar, Path pending, String sha256, long size) throws Exception {
		// The cheap size check runs first, so a file of the wrong length is rejected before it is
		// hashed.
		if (Files.size(pending) != size) throw new SecurityException("Invalid pending size");
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] buffer = new byte[65536];
		try (InputStream input = Files.newInputStream(pending)) {
			int read;
			while ((read = input.read(buffer)) != -1) digest.update(buffer, 0, read);
		}
		// The comparison ignores case, so uppercase or lowercase expected hex both match.
		if (!HexFormat.of().formatHex(digest.digest()).equalsIgnoreCase(sha256)) {
			throw new SecurityException("Pending update changed");
		}
		Path disabled = jar.resolveSibling(jar.getFileName() + ".disabled");
		for (int attempt = 0; attempt < 60; attempt++) {
			boolean disabledJarMoved = false;
			Path existingBackup = null;
			try {
				if (Files.exists(disabled)) {
					// A leftover ".disabled" file is moved aside first, because a plain Files.move
					// fails when its target exists.
					existingBackup = jar.resolveSibling(jar.getFileName() + ".disabled-backup-" + System.currentTimeMillis() + "-" + attempt);
					move(disabled, existingBackup);
				}
				move(jar, disabled);
				disabledJarMoved = true;
				move(pending, jar);
				System.out.println("PYES update installed; old JAR disabled as " + disabled.getFileName());
				return;
			} catch (Exception exception) {
				// Roll back whatever was moved before the failure
				try {
					// Each restore runs only when its target is missing, so it never overwrites a
					// file that is still in place.
					if (disabledJarMoved && Files.exists(disabled) && !Files.exists(jar)) move(disabled, jar);
					if (existingBackup != null && Files.exists(existingBackup) && !Files.exists(disabled)) move(existingBackup, disabled);
				} catch (Exception restore) {
					exception.addSuppressed(restore);
					throw exception;
				}
				// Attempt 59 is the sixtieth try, so a persistent failure surfaces after about a
				// minute of one-second waits.
				if (attempt == 59) throw exception;
				Thread.sleep(1_000);
			}
		}
	}

	private static void move(Path from, Path to) throws Exception {
		Files.move(from, to);
	}
}
