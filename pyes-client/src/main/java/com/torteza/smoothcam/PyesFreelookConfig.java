/*
 * Holds three client-side integer settings with defaults. clamp() forces both FOV values into
 * 30..120 and freelookAnimationSpeed into 50..200.
 */
package com.torteza.smoothcam;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PyesFreelookConfig {
    public int freelookFov = 90;
    public int freecamFov = 90;
    public int freelookAnimationSpeed = 100;

    public void clamp() {
        freelookFov = clampFov(freelookFov);
        freecamFov = clampFov(freecamFov);
        // For example, 250 becomes 200 and 10 becomes 50.
        freelookAnimationSpeed = Math.max(50, Math.min(200, freelookAnimationSpeed));
    }

    private int clampFov(int value) {
        return Math.max(30, Math.min(120, value));
    }
}
