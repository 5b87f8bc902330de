/*
 * Runs two client camera modes from one per-tick state machine: a freelook orbit that lasts while
 * its key is held, and a freecam that is toggled on and off. onClientTick runs at the end of every
 * client tick. It drains key presses, advances the current Mode, and stores the previous distance
 * and position so getCameraPos can blend between ticks using the partial tick progress. All state
 * is static and shared. handleMouse turns the camera's own yaw and pitch, adjustFreecamSpeed
 * scales freecam speed, and reset returns everything to OFF. While any mode is active the class
 * forces an options flag to true, then gives back the value it first saw.
 */
package com.torteza.smoothcam;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class PyesSmoothCamClient implements ClientModInitializer {
    public static final String MOD_ID = "pyes_freelook";

    /**
     * Puts all six bindings into one category built from MOD_ID and "controls".
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(MOD_ID, "controls")
    );

    /**
     * The orbit distance behind the target while freelook is fully out; entering starts at
     * FREELOOK_HEAD_CLEAR_DISTANCE instead of zero.
     */
    private static final float FREELOOK_DISTANCE = 4.0f;
    private static final float FREELOOK_HEAD_CLEAR_DISTANCE = 1.65f;
    /**
     * Base durations in ticks at 100% animation speed; scaledFreelookTicks stretches or shortens
     * them for freelook, while freecam entering uses FREELOOK_ENTER_TICKS unscaled.
     */
    private static final float FREELOOK_ENTER_TICKS = 9.0f;
    private static final float FREELOOK_EXIT_TICKS = 4.0f;

    /**
     * Freecam speed in world units per tick; the min and max bound only scroll changes, and
     * sprinting multiplies the current value.
     */
    private static final double DEFAULT_FREECAM_SPEED = 0.42;
    private static final double MIN_FREECAM_SPEED = 0.08;
    private static final double MAX_FREECAM_SPEED = 4.0;
    private static final double FREECAM_SPRINT_MULTIPLIER = 2.15;

    private static class_304 freelookKey;
    private static class_304 freecamKey;
    private static class_304 decreaseFovKey;
    private static class_304 increaseFovKey;
    private static class_304 decreaseSpeedKey;
    private static class_304 increaseSpeedKey;

    private static PyesFreelookConfig config;

    private static Mode mode = Mode.OFF;

    /**
     * The camera's own angles, copied from the player when a mode starts and then changed only by
     * handleMouse, so the player keeps facing its own way.
     */
    private static float yaw;
    private static float pitch;
    /**
     * Each tick copies distance into previousDistance first, so getCameraPos can blend the pair by
     * tick progress. freelookExitStartDistance holds the distance at the moment exiting began.
     */
    private static float distance;
    private static float previousDistance;
    private static float transitionTicks;
    private static float freelookExitStartDistance;

    /**
     * Eye height eased over ticks. When hasSmoothEyeHeight is false, the next update snaps to the
     * real height instead of easing from a stale value.
     */
    private static float smoothEyeHeight;
    private static float previousSmoothEyeHeight;
    private static boolean hasSmoothEyeHeight;

    /**
     * freecamPos and previousFreecamPos form the interpolation pair for rendering. transitionStart
     * and transitionTarget are the ends of an enter or exit glide.
     */
    private static class_243 freecamPos = class_243.field_1353;
    private static class_243 previousFreecamPos = class_243.field_1353;
    private static class_243 freecamVelocity = class_243.field_1353;
    private static class_243 transitionStart = class_243.field_1353;
    private static class_243 transitionTarget = class_243.field_1353;
    private static double freecamSpeed = DEFAULT_FREECAM_SPEED;

    /**
     * True only between capturing previousHudHidden and giving it back. This stops a second
     * capture from overwriting the user's real value with the forced one.
     */
    private static boolean managingHudHidden;
    private static boolean previousHudHidden;

    @Override
    public void onInitializeClient() {
        // Config is loaded before anything else, but the methods that read it still check for null
        // and fall back.
        config = PyesFreelookConfigManager.load();

        freelookKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_freelook.freelook",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_LEFT_ALT,
                CATEGORY
        ));

        freecamKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_freelook.freecam",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                CATEGORY
        ));
        decreaseFovKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_freelook.fov_down",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_LEFT_BRACKET,
                CATEGORY
        ));
        increaseFovKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_freelook.fov_up",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_BRACKET,
                CATEGORY
        ));
        decreaseSpeedKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_freelook.speed_down",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_COMMA,
                CATEGORY
        ));
        increaseSpeedKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.pyes_freelook.speed_up",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_PERIOD,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(PyesSmoothCamClient::onClientTick);
    }

    private static void onClientTick(class_310 client) {
        // When either client field is null, any captured options flag is handed back and the mode
        // reset, so no camera state lives on until the fields return.
        if (client.field_1724 == null || client.field_1687 == null) {
            restoreHudHidden(client);
            reset();
            return;
        }

        // Each while loop drains every press queued since the last tick. Two quick presses of the
        // freecam key therefore enter and then exit within the same tick.
        while (freecamKey.method_1436()) {
            toggleFreecam(client.field_1724);
        }
        while (decreaseFovKey.method_1436()) {
            adjustActiveModeFov(-5);
        }
        while (increaseFovKey.method_1436()) {
            adjustActiveModeFov(5);
        }
        while (decreaseSpeedKey.method_1436()) {
            adjustFreelookAnimationSpeed(client, -10);
        }
        while (increaseSpeedKey.method_1436()) {
            adjustFreelookAnimationSpeed(client, 10);
        }

        // This snapshot must come before any mode update, or rendering would interpolate from the
        // new value to itself and motion would step once per tick.
        previousDistance = distance;
        previousFreecamPos = freecamPos;

        updateSmoothEyeHeight(client.field_1724);

        boolean wantsFreelook = freelookKey.method_1434();

        // The freelook key is ignored during freecam. A held key only starts entering from OFF, so
        // holding it through an exit restarts freelook on the tick after reset.
        if (!isFreecamMode()) {
            if (wantsFreelook && mode == Mode.OFF) {
                startFreelookEntering(client.field_1724);
            } else if (!wantsFreelook && (mode == Mode.FREELOOK_ENTERING || mode == Mode.FREELOOK_ACTIVE)) {
                startFreelookExiting();
            }
        }

        switch (mode) {
            case FREELOOK_ENTERING -> tickFreelookEntering();
            // Fully out, the orbit distance is pinned so the interpolation pair stays at 4.0 on
            // both ends.
            case FREELOOK_ACTIVE -> distance = FREELOOK_DISTANCE;
            case FREELOOK_EXITING -> tickFreelookExiting();
            case FREECAM_ENTERING -> tickFreecamEntering(client.field_1724);
            case FREECAM_ACTIVE -> tickFreecamActive(client);
            case FREECAM_EXITING -> tickFreecamExiting(client.field_1724);
            default -> {
            }
        }

        // Runs after the mode changes so the options flag matches the mode this tick ended in.
        updateHudHidden(client);
    }

    private static void toggleFreecam(class_1657 player) {
        if (isFreecamMode()) {
            startFreecamExiting(player);
        } else {
            startFreecamEntering(player);
        }
    }

    /**
     * Seeds the angles and smoothed eye height from the player so the orbit starts exactly where
     * the player is looking.
     */
    private static void startFreelookEntering(class_1657 player) {
        yaw = player.method_36454();
        pitch = player.method_36455();
        smoothEyeHeight = player.method_5751();
        previousSmoothEyeHeight = smoothEyeHeight;
        hasSmoothEyeHeight = true;

        distance = FREELOOK_HEAD_CLEAR_DISTANCE;
        previousDistance = FREELOOK_HEAD_CLEAR_DISTANCE;
        transitionTicks = 0.0f;
        mode = Mode.FREELOOK_ENTERING;
    }

    /**
     * Exit shrinks from whatever distance was reached. Releasing at 2.8 during entering, for
     * example, shrinks from 2.8 to 0 rather than from 4.0.
     */
    private static void startFreelookExiting() {
        transitionTicks = 0.0f;
        previousDistance = distance;
        freelookExitStartDistance = distance;
        mode = Mode.FREELOOK_EXITING;
    }

    /**
     * At 100% speed the entry lasts 9 ticks. At tick 3, progress is 1/3 and easeOutQuint gives 1 −
     * (2/3)^5 ≈ 0.868, so distance ≈ 1.65 + 0.868 × 2.35 ≈ 3.69. Most of the pull-back therefore
     * happens early.
     */
    private static void tickFreelookEntering() {
        transitionTicks++;
        float progress = Math.min(1.0f, transitionTicks / scaledFreelookTicks(FREELOOK_ENTER_TICKS));
        distance = class_3532.method_16439(easeOutQuint(progress), FREELOOK_HEAD_CLEAR_DISTANCE, FREELOOK_DISTANCE);

        if (progress >= 1.0f) {
            distance = FREELOOK_DISTANCE;
            mode = Mode.FREELOOK_ACTIVE;
        }
    }

    /**
     * At 100% speed the exit lasts 4 ticks. At tick 2, progress 0.5 gives easeInOut 0.5, so a
     * start distance of 4.0 becomes 2.0. At progress 1 the distance is 0 and reset runs.
     */
    private static void tickFreelookExiting() {
        transitionTicks++;
        float progress = Math.min(1.0f, transitionTicks / scaledFreelookTicks(FREELOOK_EXIT_TICKS));
        distance = freelookExitStartDistance * (1.0f - easeInOut(progress));

        if (progress >= 1.0f) {
            reset();
        }
    }

    /**
     * The glide starts at the player's eyes and aims 2.7 units back along the camera's look
     * direction and 0.45 up.
     */
    private static void startFreecamEntering(class_1657 player) {
        yaw = player.method_36454();
        pitch = player.method_36455();
        freecamPos = eyePos(player);
        previousFreecamPos = freecamPos;
        freecamVelocity = class_243.field_1353;

        transitionStart = freecamPos;
        transitionTarget = freecamPos
                .method_1019(lookDirection(yaw, pitch).method_1021(-2.7d))
                .method_1031(0.0d, 0.45d, 0.0d);
        transitionTicks = 0.0f;
        mode = Mode.FREECAM_ENTERING;
    }

    private static void startFreecamExiting(class_1657 player) {
        transitionStart = freecamPos;
        transitionTarget = eyePos(player);
        transitionTicks = 0.0f;
        freecamVelocity = class_243.field_1353;
        mode = Mode.FREECAM_EXITING;
    }

    /**
     * The target is recomputed each tick from the player's current eyes, so a player who moves
     * during the 9-tick glide still ends up framed. The start point stays fixed.
     */
    private static void tickFreecamEntering(class_1657 player) {
        transitionTicks++;
        float progress = Math.min(1.0f, transitionTicks / FREELOOK_ENTER_TICKS);
        transitionTarget = eyePos(player)
                .method_1019(lookDirection(yaw, pitch).method_1021(-2.7d))
                .method_1031(0.0d, 0.45d, 0.0d);
        freecamPos = lerp(transitionStart, transitionTarget, easeOutQuint(progress));

        if (progress >= 1.0f) {
            mode = Mode.FREECAM_ACTIVE;
        }
    }

    /**
     * Velocity eases toward the target as 0.68 × old + 0.32 × target. Starting from rest at speed
     * 0.42, it reaches about 0.134, then 0.226, then keeps climbing toward 0.42. Once the squared
     * length drops below 1e-5, it snaps to zero so the camera stops instead of drifting.
     */
    private static void tickFreecamActive(class_310 client) {
        class_243 input = freecamMovementVector(client);
        // FREECAM_SPRINT_MULTIPLIER applies only while that options key binding is held.
        double speed = client.field_1690.field_1867.method_1434() ? freecamSpeed * FREECAM_SPRINT_MULTIPLIER : freecamSpeed;
        class_243 targetVelocity = input.method_1021(speed);

        freecamVelocity = freecamVelocity.method_1021(0.68d).method_1019(targetVelocity.method_1021(0.32d));
        if (freecamVelocity.method_1027() < 0.00001d) {
            freecamVelocity = class_243.field_1353;
        }
        freecamPos = freecamPos.method_1019(freecamVelocity);
    }

    /**
     * The glide back takes a fixed 7 ticks, unaffected by the animation speed setting. Its target
     * follows the player's eyes each tick, and reset ends freecam once it arrives.
     */
    private static void tickFreecamExiting(class_1657 player) {
        transitionTicks++;
        float progress = Math.min(1.0f, transitionTicks / 7.0f);
        transitionTarget = eyePos(player);
        freecamPos = lerp(transitionStart, transitionTarget, easeInOut(progress));

        if (progress >= 1.0f) {
            reset();
        }
    }

    /**
     * Sensitivity follows a cube curve. A setting of 0.5 maps to 0.5, cubed and times 8 gives 1.0,
     * and the 0.15 factor then gives 0.15 degrees per cursor unit. Yaw is left unbounded, while
     * pitch is clamped to ±85 so the look direction never points straight up or down.
     */
    public static void handleMouse(double cursorDeltaX, double cursorDeltaY, double mouseSensitivity) {
        if (!isCameraActive()) {
            return;
        }

        double sensitivity = mouseSensitivity * 0.6d + 0.2d;
        double multiplier = sensitivity * sensitivity * sensitivity * 8.0d;

        yaw += cursorDeltaX * multiplier * 0.15d;
        pitch = class_3532.method_15363((float) (pitch + cursorDeltaY * multiplier * 0.15d), -85.0f, 85.0f);
    }

    public static void adjustFreecamSpeed(double scrollAmount) {
        if (!isFreecamMode() || scrollAmount == 0.0d) {
            return;
        }

        // Each scroll unit multiplies speed by 1.15, and negative scrolls divide it. For example,
        // 0.42 becomes 0.483 after one notch up, always kept within 0.08 to 4.0.
        double multiplier = Math.pow(1.15d, scrollAmount);
        freecamSpeed = class_3532.method_15350(freecamSpeed * multiplier, MIN_FREECAM_SPEED, MAX_FREECAM_SPEED);
    }

    public static boolean isCameraActive() {
        return mode != Mode.OFF;
    }

    public static boolean shouldFreezePlayerInput() {
        return isFreecamMode();
    }

    public static boolean shouldHideHandAndHud() {
        return isCameraActive();
    }

    /**
     * Outside any mode the caller's own FOV is returned unchanged.
     */
    public static float getActiveModeFov(float fallbackFov) {
        if (config == null || !isCameraActive()) {
            return fallbackFov;
        }

        return isFreecamMode() ? config.freecamFov : config.freelookFov;
    }

    /**
     * Freecam blends its last two positions. Other modes place the camera the blended distance
     * back from the target along the look direction, so in OFF with distance 0 the result is the
     * target itself.
     */
    public static class_243 getCameraPos(class_1297 focusedEntity, float tickProgress) {
        if (isFreecamMode()) {
            return lerp(previousFreecamPos, freecamPos, tickProgress);
        }

        class_243 target = targetPos(focusedEntity, tickProgress);
        float renderDistance = class_3532.method_16439(tickProgress, previousDistance, distance);
        return target.method_1020(lookDirection(yaw, pitch).method_1021(renderDistance));
    }

    public static float getRenderYaw() {
        return yaw;
    }

    public static float getRenderPitch() {
        return pitch;
    }

    /**
     * x and z blend the entity's stored previous and current coordinates. For players, the
     * smoothed eye height is used so height changes ease in rather than jump.
     */
    private static class_243 targetPos(class_1297 entity, float tickProgress) {
        double x = class_3532.method_16436(tickProgress, entity.field_6038, entity.method_23317());

        double eyeHeight;
        if (entity instanceof class_1657) {
            eyeHeight = class_3532.method_16439(tickProgress, previousSmoothEyeHeight, smoothEyeHeight);
        } else {
            eyeHeight = entity.method_5751();
        }

        double y = class_3532.method_16436(tickProgress, entity.field_5971, entity.method_23318()) + eyeHeight;
        double z = class_3532.method_16436(tickProgress, entity.field_5989, entity.method_23321());
        return new class_243(x, y, z);
    }

    /**
     * Closes 35% of the remaining gap each tick. A gap of 0.4 becomes 0.26, then 0.169, and snaps
     * to exact once it falls under 0.003.
     */
    private static void updateSmoothEyeHeight(class_1657 player) {
        float target = player.method_5751();

        if (!hasSmoothEyeHeight) {
            smoothEyeHeight = target;
            previousSmoothEyeHeight = target;
            hasSmoothEyeHeight = true;
            return;
        }

        previousSmoothEyeHeight = smoothEyeHeight;
        smoothEyeHeight += (target - smoothEyeHeight) * 0.35f;

        if (Math.abs(target - smoothEyeHeight) < 0.003f) {
            smoothEyeHeight = target;
        }
    }

    /**
     * Each axis is +1, 0 or −1 from a pair of opposite keys. The horizontal axes come from yaw
     * alone, so looking up or down does not tilt horizontal movement.
     */
    private static class_243 freecamMovementVector(class_310 client) {
        double forward = (client.field_1690.field_1894.method_1434() ? 1.0d : 0.0d)
                - (client.field_1690.field_1881.method_1434() ? 1.0d : 0.0d);
        double strafe = (client.field_1690.field_1913.method_1434() ? 1.0d : 0.0d)
                - (client.field_1690.field_1849.method_1434() ? 1.0d : 0.0d);
        double vertical = (client.field_1690.field_1903.method_1434() ? 1.0d : 0.0d)
                - (client.field_1690.field_1832.method_1434() ? 1.0d : 0.0d);

        class_243 forwardVector = flatForwardVector(yaw);
        class_243 rightVector = flatRightVector(yaw);
        class_243 movement = forwardVector.method_1021(forward)
                .method_1019(rightVector.method_1021(-strafe))
                .method_1031(0.0d, vertical, 0.0d);

        // Only vectors longer than 1 are shortened. Forward plus strafe has length √2 and is
        // scaled to 1, while a single axis is kept as is.
        return movement.method_1027() > 1.0d ? movement.method_1029() : movement;
    }

    private static class_243 eyePos(class_1657 player) {
        return new class_243(player.method_23317(), player.method_23320(), player.method_23321());
    }

    /**
     * Yaw 0 with pitch 0 gives (0, 0, 1) and yaw 90 gives (−1, 0, 0). Positive pitch gives a
     * negative y, which points downward.
     */
    private static class_243 lookDirection(float yawDegrees, float pitchDegrees) {
        double yawRadians = Math.toRadians(yawDegrees);
        double pitchRadians = Math.toRadians(pitchDegrees);
        double horizontal = Math.cos(pitchRadians);

        return new class_243(
                -Math.sin(yawRadians) * horizontal,
                -Math.sin(pitchRadians),
                Math.cos(yawRadians) * horizontal
        ).method_1029();
    }

    private static class_243 flatForwardVector(float yawDegrees) {
        double yawRadians = Math.toRadians(yawDegrees);
        return new class_243(-Math.sin(yawRadians), 0.0d, Math.cos(yawRadians));
    }

    /**
     * The same formula as flatForwardVector, turned 90 degrees of yaw.
     */
    private static class_243 flatRightVector(float yawDegrees) {
        double yawRadians = Math.toRadians(yawDegrees + 90.0d);
        return new class_243(-Math.sin(yawRadians), 0.0d, Math.cos(yawRadians));
    }

    private static class_243 lerp(class_243 start, class_243 end, float progress) {
        return new class_243(
                class_3532.method_16436(progress, start.field_1352, end.field_1352),
                class_3532.method_16436(progress, start.field_1351, end.field_1351),
                class_3532.method_16436(progress, start.field_1350, end.field_1350)
        );
    }

    /**
     * Position, angles and freecam speed are kept. The HUD flag this class took is handed back.
     */
    private static void reset() {
        restoreHudHidden(class_310.method_1551());
        mode = Mode.OFF;
        distance = 0.0f;
        previousDistance = 0.0f;
        transitionTicks = 0.0f;
        freecamVelocity = class_243.field_1353;
        // Clearing this makes the next updateSmoothEyeHeight snap to the real height instead of
        // easing from a value left over from the last session.
        hasSmoothEyeHeight = false;
    }

    /**
     * The user's value is captured only on the first active tick, so the restore writes back their
     * setting and not the forced true.
     */
    private static void updateHudHidden(class_310 client) {
        if (shouldHideHandAndHud()) {
            if (!managingHudHidden) {
                previousHudHidden = client.field_1690.field_1842;
                managingHudHidden = true;
            }

            client.field_1690.field_1842 = true;
        } else {
            restoreHudHidden(client);
        }
    }

    private static void restoreHudHidden(class_310 client) {
        if (!managingHudHidden) {
            return;
        }

        client.field_1690.field_1842 = previousHudHidden;
        managingHudHidden = false;
    }

    private static boolean isFreecamMode() {
        return mode == Mode.FREECAM_ENTERING
                || mode == Mode.FREECAM_ACTIVE
                || mode == Mode.FREECAM_EXITING;
    }

    /**
     * FOV keys work only while a mode is active, and they change only the active mode's value.
     * Each press is clamped and saved at once.
     */
    private static void adjustActiveModeFov(int delta) {
        if (config == null || !isCameraActive()) {
            return;
        }

        if (isFreecamMode()) {
            config.freecamFov += delta;
        } else {
            config.freelookFov += delta;
        }

        config.clamp();
        PyesFreelookConfigManager.save(config);
    }

    /**
     * The animation speed can be changed in any mode, including OFF. The new percentage is shown
     * to the player after saving.
     */
    private static void adjustFreelookAnimationSpeed(class_310 client, int delta) {
        if (config == null) {
            return;
        }

        config.freelookAnimationSpeed += delta;
        config.clamp();
        PyesFreelookConfigManager.save(config);

        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43470(
                            "PYES Freelook Speed: " + config.freelookAnimationSpeed + "%"
                    ),
                    true
            );
        }
    }

    /**
     * Duration scales inversely with the speed percentage. At 200%, 9 base ticks become 4.5; at
     * 50% they become 18. Two ticks is the shortest allowed.
     */
    private static float scaledFreelookTicks(float baseTicks) {
        int speed = config == null ? 100 : config.freelookAnimationSpeed;
        return Math.max(2.0f, baseTicks * 100.0f / speed);
    }

    /**
     * Starts fast and flattens out: 0 maps to 0 and 1 maps to 1.
     */
    private static float easeOutQuint(float progress) {
        float inverse = 1.0f - progress;
        return 1.0f - inverse * inverse * inverse * inverse * inverse;
    }

    /**
     * A cubic curve that is slow at both ends. It is 0.5 at the midpoint, with each half mirroring
     * the other.
     */
    private static float easeInOut(float progress) {
        return progress < 0.5f
                ? 4.0f * progress * progress * progress
                : 1.0f - (float) Math.pow(-2.0f * progress + 2.0f, 3.0d) / 2.0f;
    }

    /**
     * OFF is the only idle state. Each camera kind passes through entering, active and exiting,
     * and reset is the only way back to OFF.
     */
    @Environment(EnvType.CLIENT)
    private enum Mode {
        OFF,
        FREELOOK_ENTERING,
        FREELOOK_ACTIVE,
        FREELOOK_EXITING,
        FREECAM_ENTERING,
        FREECAM_ACTIVE,
        FREECAM_EXITING
    }
}
