// Stand-in for Minecraft's HungerManager (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public int method_7586() {
        return foodLevel;
    }

    public float method_7589() {
        return saturationLevel;
    }

    public void set(int foodLevel, float saturationLevel) {
        this.foodLevel = Math.max(0, Math.min(20, foodLevel));
        this.saturationLevel = Math.max(0, Math.min(this.foodLevel, saturationLevel));
    }
}
