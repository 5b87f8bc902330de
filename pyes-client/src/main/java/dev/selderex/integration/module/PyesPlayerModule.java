/*
 * Registers PYES Player. On both enable and disable, it reads the static INSTANCE field of
 * com.obnevio.pyesplayer.PyesPlayerClient by reflection and passes it to
 * IntegrationHooks.syncPlayerState. If the class or field is absent, the Throwable is swallowed
 * and the toggle still completes.
 */
package dev.selderex.integration.module;

import dev.selderex.integration.IntegrationHooks;

public final class PyesPlayerModule extends ExternalModule { public PyesPlayerModule() { super("PYES Player", "Team name colors, labels, scale and distance controls.", "Utility"); } @Override public void onEnable() { sync(); } @Override public void onDisable() { sync(); } private void sync() { try { IntegrationHooks.syncPlayerState(Class.forName("com.obnevio.pyesplayer.PyesPlayerClient").getField("INSTANCE").get(null)); } catch (Throwable ignored) {} } }
