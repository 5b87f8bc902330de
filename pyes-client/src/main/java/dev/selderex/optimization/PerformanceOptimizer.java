package dev.selderex.optimization;

import dev.selderex.SeldeRex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_746;

/**
 * Tick-level data cache. Values such as FPS, ping and position are read
 * once per client tick and served from static fields afterwards.
 */
@Environment(EnvType.CLIENT)
public class PerformanceOptimizer {

    /**
     * Each field holds the value from the most recent tick that reached its assignment. Before the
     * first tick, readers get these initial values.
     */
    private static int     cachedFps     = 0;
    private static int     cachedPing    = 0;
    private static double  cachedX       = 0;
    private static double  cachedY       = 0;
    private static double  cachedZ       = 0;
    private static float   cachedYaw     = 0;
    private static float   cachedSpeed   = 0;
    /**
     * Starts at 20 rather than 0, so food reads as 20 until a tick runs with a player present.
     */
    private static int     cachedFoodLevel  = 20;
    private static boolean cachedSprinting  = false;
    private static boolean cachedOnGround   = false;
    private static long    lastTickMs        = 0;

    // Pre-allocated string pool for common integers (0–999) to avoid String.valueOf() allocs.
    private static final String[] INT_STRINGS = new String[1000];
    static {
        for (int i = 0; i < INT_STRINGS.length; i++) INT_STRINGS[i] = Integer.toString(i);
    }

    /**
     * Every instance registers its own listener, so the cache is refreshed once per constructed
     * instance on each tick.
     */
    public PerformanceOptimizer() {
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
        ClientLifecycleEvents.CLIENT_STARTED.register(mc ->
            SeldeRex.LOGGER.info("[PerformanceOptimizer] Active — tick cache enabled."));
    }

    private void tick(class_310 mc) {
        // Set before the player check, so this tracks client ticks even when no player is present.
        lastTickMs = System.currentTimeMillis();

        // FPS read-back — cheap getter, no allocation
        cachedFps = mc.method_47599();

        class_746 player = mc.field_1724;
        // Without a player, the position, movement, food and ping fields keep their last values
        // instead of resetting.
        if (player == null) return;

        // Coordinates & rotation — no allocation
        cachedX   = player.method_23317();
        cachedY   = player.method_23318();
        cachedZ   = player.method_23321();
        cachedYaw         = player.method_36454();
        cachedSprinting   = player.method_5624();
        cachedOnGround    = player.method_24828();
        cachedFoodLevel   = player.method_7344().method_7586();

        // Speed — horizontal velocity magnitude
        double vx = player.method_18798().field_1352;
        double vz = player.method_18798().field_1350;
        // Only the x and z components are used, so vertical motion never counts. For example, vx
        // 0.3 and vz 0.4 give 0.5.
        cachedSpeed = (float) Math.sqrt(vx * vx + vz * vz);

        // Ping — read from network handler player-list entry
        class_634 netHandler = mc.method_1562();
        // Ping stays at its previous value when the handler, the id or the list entry is missing.
        if (netHandler != null && player.method_5667() != null) {
            class_640 entry = netHandler.method_2871(player.method_5667());
            if (entry != null) cachedPing = entry.method_2959();
        }
    }

    // --- Public accessors (no allocation) ---------------------------------

    public static int     getFps()          { return cachedFps; }
    public static int     getPing()         { return cachedPing; }
    public static double  getX()            { return cachedX; }
    public static double  getY()            { return cachedY; }
    public static double  getZ()            { return cachedZ; }
    public static float   getYaw()          { return cachedYaw; }
    public static float   getSpeed()        { return cachedSpeed; }
    public static int     getFoodLevel()    { return cachedFoodLevel; }
    public static boolean isSprinting()     { return cachedSprinting; }
    public static boolean isOnGround()      { return cachedOnGround; }
    public static long    getLastTickMs()   { return lastTickMs; }

    /**
     * Returns a cached String representation of an integer for values 0–999,
     * falling back to Integer.toString otherwise.
     */
    public static String intToString(int n) {
        // Values 0 to 999 return the same pooled instance on every call. Negative numbers and 1000
        // or more allocate a new String.
        if (n >= 0 && n < INT_STRINGS.length) return INT_STRINGS[n];
        return Integer.toString(n);
    }

    /**
     * Clamps a value into [min, max].
     */
    public static int clamp(int v, int min, int max) {
        // If min exceeds max, the result is always min.
        return Math.max(min, Math.min(max, v));
    }

    /**
     * A NaN value passes through both calls, so NaN is returned.
     */
    public static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Linearly interpolate between two int colour channels (0-255).
     */
    public static int lerpI(int a, int b, int t) {
        // t is the weight for b, out of 256
        return a + ((b - a) * t >> 8);
    }

    /**
     * Lerp two ARGB colours.
     */
    public static int lerpColor(int colorA, int colorB, float t) {
        // Nothing clamps t, so it is expected to be in [0, 1]. For example, 0.5 gives a weight of
        // 128, and 1.0 gives 256, which yields colorB exactly.
        int ti = (int)(t * 256f);
        // The mask after the shift keeps the alpha at 0–255 even when the sign bit of the colour
        // is set.
        int a  = lerpI((colorA >> 24) & 0xFF, (colorB >> 24) & 0xFF, ti);
        int r  = lerpI((colorA >> 16) & 0xFF, (colorB >> 16) & 0xFF, ti);
        int g  = lerpI((colorA >>  8) & 0xFF, (colorB >>  8) & 0xFF, ti);
        int b  = lerpI( colorA        & 0xFF,  colorB        & 0xFF, ti);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Returns the colour with its alpha channel replaced: (alpha << 24) | (colour & 0xFFFFFF).
     */
    public static int withAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha are kept, so 256 becomes 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
