// Stand-in for the Flyspeed mod: its config (not its code): written from the mod's calls for the stand-in host.
package com.miyaki.client;

public class FlyspeedConfig {
    public float multiplier = 1.0F;
    public boolean showHudIndicator = true;
    public boolean enableSurvivalFlightBoost = true;
    public ActivationMode activationMode = ActivationMode.SPRINT;

    /** The multiplier's range, 1 to 10. */
    public static float clampMultiplier(float value) {
        return Math.max(1.0F, Math.min(10.0F, value));
    }

    public enum ActivationMode {
        ALWAYS,
        SPRINT
    }
}
