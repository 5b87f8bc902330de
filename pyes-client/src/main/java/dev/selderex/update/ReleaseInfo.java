/*
 * Holds this build's version string and the sequence number that is passed to manifest
 * verification.
 */
package dev.selderex.update;

public final class ReleaseInfo {
	public static final String VERSION = "1.1.2";
	public static final long SEQUENCE = 5L;

	private ReleaseInfo() {
	}
}
