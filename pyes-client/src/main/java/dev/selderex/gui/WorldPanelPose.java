/*
 * Keeps the pose of a flat panel placed in the 3D world: its size, its centre and its normal,
 * right and up vectors, smoothed over frames. Each frame, update eases the width toward the scroll
 * target and rebuilds the height from the logical aspect. It creates a pose in front of the camera
 * if none exists, re-aims the panel about every 33 ms when auto-placing, and then advances any
 * eased transition. calculateAndSet3DTarget picks the pose in one of three ways: on the ground
 * while shift is held, on the face of the block under the player's aim, or floating ahead.
 * resolveBlockCollisions then lifts the panel out of solid blocks.
 */
package dev.selderex.gui;

import dev.selderex.integration.mixin.WorldRendererAccess;

import net.minecraft.class_1041;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

final class WorldPanelPose {
    /**
     * Panel size in world units. planeH is always derived from planeW and the logical aspect, so
     * only the width is smoothed directly.
     */
    float planeW = 4.8F, planeH = 3.0F;
    /**
     * Current pose read by the rest of the package. The normal points from the panel back toward
     * the camera, and right and up span the panel's face.
     */
    class_243 planeCenter, planeNormal, planeRight, planeUp;

    /**
     * Logical pixel size of the panel content, used only as a height-to-width ratio; the defaults
     * give a height of 4.8 * 680 / 1080, about 3.02.
     */
    int logicalWidth = 1080;
    int logicalHeight = 680;

    private double targetWidth = WorldPanelMath.DEFAULT_WIDTH;
    /**
     * End pose of the eased transition; it is meaningful while isTransitioning is set.
     */
    private class_243 targetPlaneCenter, targetPlaneNormal, targetPlaneRight, targetPlaneUp;
    private boolean isTransitioning;
    private float transitionProgress;

    /**
     * lastFrame and lastPlacement hold System.nanoTime values and lastWorldClickTime holds
     * System.currentTimeMillis, so the two groups must never be compared with each other.
     */
    private long lastFrame, lastPlacement, lastWorldClickTime;

    private static class_310 mc() { return class_310.method_1551(); }

    void aspect(int logicalWidth, int nextLogicalHeight) {
        // Both sides are clamped to at least 1, so the division below can never divide by zero.
        this.logicalWidth = Math.max(1, logicalWidth);
        this.logicalHeight = Math.max(1, nextLogicalHeight);
        planeH = planeW * this.logicalHeight / this.logicalWidth;
    }

    void resize(double delta) {
        // Only the target changes here; update then eases planeW toward it frame by frame.
        targetWidth = WorldPanelMath.scrollWidth(targetWidth, delta);
    }

    void update(boolean autoPlace) {
        long now = System.nanoTime();
        // The first call sees lastFrame == 0 and uses dt = 0, so a stale or zero timestamp cannot
        // cause a jump in width.
        double dt = lastFrame == 0L ? 0D : (now - lastFrame) * 1.0e-9;
        lastFrame = now;
        planeW = (float) WorldPanelMath.smoothWidth(planeW, targetWidth, dt);
        planeH = planeW * logicalHeight / logicalWidth;
        if (planeCenter == null) {
            reset3DPlaneToFront();
        }
        // 33,000,000 ns is 33 ms, which throttles auto-placement to about 30 re-aims per second
        // whatever the frame rate.
        if (autoPlace && now - lastPlacement > 33_000_000L) {
            calculateAndSet3DTarget(true);
            lastPlacement = now;
        }
        update3DInterpolation();
    }

    /**
     * Reports whether p lies inside any collision box of the block containing it. Each box is
     * grown by 1/16 on every side, so points just touching a surface also count. An absent world,
     * an air block or an empty shape all yield false.
     */
    private boolean isPointInSolidBlock(class_243 p) {
        if (mc().field_1687 == null) {
            return false;
        }
        class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
        class_2680 state = mc().field_1687.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_265 shape = state.method_26220(mc().field_1687, pos);
        if (shape.method_1110()) {
            return false;
        }
        for (class_238 box : shape.method_1090()) {
            if (box.method_996(pos).method_1014(0.0625D).method_1006(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a centre near hitPos where the panel rests at least 1/16 above the highest
     * supporting block top under it, and none of its 11 sample points lies in a block. After 40
     * failed passes the last position is returned even if it still collides.
     */
    private class_243 resolveBlockCollisions(class_243 hitPos, class_243 normal, class_243 right, class_243 up, float w, float h) {
        if (mc().field_1687 == null) {
            return hitPos;
        }
        float halfW = w * 0.5F;
        float halfH = h * 0.5F;
        class_243 pos = hitPos;
        double maxSupportY = Double.NEGATIVE_INFINITY;
        // Scan bounds pad the panel's half-extents by 0.25 horizontally and 0.75 vertically. The
        // footprint uses halfW on both X and Z, so it is square whatever the panel's facing.
        int minBlockX = (int) Math.floor(pos.field_1352 - halfW - 0.25D);
        int maxBlockX = (int) Math.ceil(pos.field_1352 + halfW + 0.25D);
        int minBlockZ = (int) Math.floor(pos.field_1350 - halfW - 0.25D);
        int maxBlockZ = (int) Math.ceil(pos.field_1350 + halfW + 0.25D);
        int minBlockY = (int) Math.floor(pos.field_1351 - halfH - 0.75D);
        int maxBlockY = (int) Math.ceil(pos.field_1351 + halfH + 0.75D);
        // Find the highest block top under the panel's footprint that is not above its top edge
        for (int bx = minBlockX; bx <= maxBlockX; bx++) {
            for (int bz = minBlockZ; bz <= maxBlockZ; bz++) {
                for (int by = minBlockY; by <= maxBlockY; by++) {
                    class_2338 bp = new class_2338(bx, by, bz);
                    class_2680 st = mc().field_1687.method_8320(bp);
                    if (st.method_26215()) continue;
                    class_265 sh = st.method_26220(mc().field_1687, bp);
                    if (sh.method_1110()) continue;
                    for (class_238 b : sh.method_1090()) {
                        class_238 wb = b.method_996(bp);
                        double footDx = Math.max(0D, Math.max(pos.field_1352 - halfW - wb.field_1320, wb.field_1323 - (pos.field_1352 + halfW)));
                        double footDz = Math.max(0D, Math.max(pos.field_1350 - halfW - wb.field_1324, wb.field_1321 - (pos.field_1350 + halfW)));
                        // A box supports the panel when it lies within 0.05 of the footprint on
                        // both axes and its top is no higher than the panel's top edge. Taller
                        // boxes are left to the sampling pass below.
                        if (footDx <= 0.05D && footDz <= 0.05D && wb.field_1325 <= pos.field_1351 + halfH) {
                            maxSupportY = Math.max(maxSupportY, wb.field_1325);
                        }
                    }
                }
            }
        }
        // Half of the panel's vertical span. For an upright panel (right.y = 0, up.y = 1) with h =
        // 3, this is 1.5, so a support top at 64 gives minY = 64 + 0.0625 + 1.5 = 65.5625.
        double verticalExtent = Math.abs(right.field_1351) * halfW + Math.abs(up.field_1351) * halfH;
        if (maxSupportY > Double.NEGATIVE_INFINITY) {
            double minY = maxSupportY + 0.0625D + verticalExtent;
            if (pos.field_1351 < minY) {
                pos = new class_243(pos.field_1352, minY, pos.field_1350);
            }
        }
        // Push the panel up and along its normal until no sample point lies inside a block
        for (int pass = 0; pass < 40; pass++) {
            boolean colliding = false;
            // Samples are the centre, the four corners, the four edge midpoints, and two points a
            // quarter in from the lower corners.
            class_243[] samples = new class_243[]{
                    pos,
                    pos.method_1020(right.method_1021(halfW)).method_1019(up.method_1021(halfH)),
                    pos.method_1020(right.method_1021(halfW)).method_1020(up.method_1021(halfH)),
                    pos.method_1019(right.method_1021(halfW)).method_1019(up.method_1021(halfH)),
                    pos.method_1019(right.method_1021(halfW)).method_1020(up.method_1021(halfH)),
                    pos.method_1020(right.method_1021(halfW * 0.5F)),
                    pos.method_1019(right.method_1021(halfW * 0.5F)),
                    pos.method_1020(up.method_1021(halfH * 0.5F)),
                    pos.method_1019(up.method_1021(halfH * 0.5F)),
                    pos.method_1020(right.method_1021(halfW * 0.5F)).method_1020(up.method_1021(halfH * 0.5F)),
                    pos.method_1019(right.method_1021(halfW * 0.5F)).method_1020(up.method_1021(halfH * 0.5F))
            };
            for (class_243 sample : samples) {
                if (isPointInSolidBlock(sample)) {
                    colliding = true;
                    class_2338 bp = new class_2338((int) Math.floor(sample.field_1352), (int) Math.floor(sample.field_1351), (int) Math.floor(sample.field_1350));
                    if (mc().field_1687 != null) {
                        for (class_238 b : mc().field_1687.method_8320(bp).method_26220(mc().field_1687, bp).method_1090()) {
                            class_238 wb = b.method_996(bp);
                            if (wb.method_1006(sample) && wb.field_1325 > sample.field_1351) {
                                // Lifts the panel just above the top of the box holding the
                                // sample. Only the first colliding sample is handled per pass,
                                // which is why the loop breaks.
                                pos = pos.method_1019(new class_243(0D, wb.field_1325 - sample.field_1351 + 0.0625D, 0D));
                            }
                        }
                    }
                    break;
                }
            }
            if (!colliding) {
                return pos;
            }
            // Each colliding pass also steps 1/16 along the normal, so 40 passes move the panel at
            // most 2.5 blocks off the surface.
            pos = pos.method_1019(normal.method_1021(0.0625D));
        }
        return pos;
    }

    /**
     * Places the panel straight ahead of the camera. The distance is chosen so that the larger of
     * its height and its width divided by the window aspect fills 80% of the vertical FOV, with a
     * minimum of 2.2. Example: fov 70, planeH 3, planeW 4.8 and aspect 16/9 give max(3, 2.7) / (2
     * * 0.700 * 0.8), about 2.68.
     */
    public void reset3DPlaneToFront() {
        if (mc().field_1773 == null || mc().field_1724 == null) {
            return;
        }
        class_4184 camera = mc().field_1773.method_19418();
        class_243 camPos = camera.method_71156();
        Vector3f look = new Vector3f(0.0F, 0.0F, -1.0F).rotate(camera.method_23767());
        class_243 front = new class_243(look.x, look.y, look.z).method_1029();
        float fov = ((WorldRendererAccess) mc().field_1773).pyes$fov(camera, 1.0F, true);
        class_1041 win = mc().method_22683();
        double aspect = (double) win.method_4489() / Math.max(1, win.method_4506());
        double targetDist = Math.max(2.2D, Math.max(planeH, planeW / Math.max(0.01D, aspect)) / (2.0D * Math.tan(Math.toRadians(fov) * 0.5D) * 0.8D));
        class_243 c = camPos.method_1019(front.method_1021(targetDist));
        class_243 n = front.method_1021(-1.0D).method_1029();
        class_243 r = front.method_1036(new class_243(0D, 1D, 0D));
        // When looking almost straight up or down, the cross product with world up collapses, so
        // the X axis is used as the right vector instead.
        r = r.method_1027() < 1.0e-4 ? new class_243(1D, 0D, 0D) : r.method_1029();
        class_243 u = r.method_1036(front).method_1029();
        this.planeCenter = c;
        this.planeNormal = n;
        this.planeRight = r;
        this.planeUp = u;
        // Target equals current and the transition is cleared, so update3DInterpolation leaves
        // this pose untouched.
        this.targetPlaneCenter = c;
        this.targetPlaneNormal = n;
        this.targetPlaneRight = r;
        this.targetPlaneUp = u;
        this.isTransitioning = false;
        this.transitionProgress = 1.0F;
    }

    /**
     * Polls GLFW directly, so it reflects the key state at call time rather than any event queue.
     */
    public boolean isShiftDownNow() {
        return mc().method_22683() != null &&
                (GLFW.glfwGetKey(mc().method_22683().method_4490(), GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS ||
                        GLFW.glfwGetKey(mc().method_22683().method_4490(), GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS);
    }

    public void relocate3DToAim() {
        if (mc().field_1724 == null || mc().field_1773 == null) {
            return;
        }
        // Non-smooth placement starts an eased transition instead of snapping.
        calculateAndSet3DTarget(false);
    }

    private void update3DDragPosition() {
        if (mc().field_1724 == null || mc().field_1773 == null) {
            return;
        }
        // Smooth placement moves the panel 55% of the way on each call, suited to repeated
        // per-frame calls.
        calculateAndSet3DTarget(true);
    }

    /**
     * Needs a non-null game renderer and player; public callers check this before calling. The
     * player's aim is ray-cast up to 10 blocks without fluids.
     */
    private void calculateAndSet3DTarget(boolean smooth) {
        class_243 camPos = mc().field_1773.method_19418().method_71156();
        // Falls back to a 2.4-wide panel when the current width is 0.5 or less, with the height
        // taken from the logical aspect.
        float w = this.planeW > 0.5F ? this.planeW : 2.4F;
        float h = this.planeH > 0.5F ? this.planeH : w * logicalHeight / logicalWidth;
        double maxDist = 10.0D;
        double backoff = 0.0625D;
        class_243 finalC = null, finalN = null, finalR = null, finalU = null;
        class_239 hr = mc().field_1724.method_5745(maxDist, 1.0F, false);
        if (isShiftDownNow()) {
            // Stand the panel upright on the ground ahead of the player, facing the camera
            class_243 look = mc().field_1724.method_5828(1.0F);
            class_243 lookFlat = new class_243(look.field_1352, 0.0D, look.field_1350);
            class_243 viewDir = lookFlat.method_1027() < 1.0e-4 ? new class_243(0.0D, 0.0D, 1.0D) : lookFlat.method_1029();
            double distAhead = 2.6D;
            double placeX = camPos.field_1352 + viewDir.field_1352 * distAhead;
            double placeZ = camPos.field_1350 + viewDir.field_1350 * distAhead;
            // The ground point moves under the crosshair only when a block's top face is hit, or
            // when the player looks down more steeply than -0.2 in Y.
            if (hr instanceof class_3965 bhr && bhr.method_17783() == class_239.class_240.field_1332 && (bhr.method_17780() == class_2350.field_11036 || look.field_1351 < -0.2D)) {
                placeX = bhr.method_17784().field_1352;
                placeZ = bhr.method_17784().field_1350;
            }
            double groundY = mc().field_1724.method_23318();
            if (mc().field_1687 != null) {
                // The ray runs straight down from 1 above to 8 below eye height at the chosen X/Z.
                // If it misses, the player's own Y is used as the ground.
                class_3965 groundHit = mc().field_1687.method_17742(new class_3959(
                        new class_243(placeX, camPos.field_1351 + 1.0D, placeZ),
                        new class_243(placeX, camPos.field_1351 - 8.0D, placeZ),
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mc().field_1724));
                if (groundHit != null && groundHit.method_17783() == class_239.class_240.field_1332) {
                    groundY = groundHit.method_17784().field_1351;
                }
            }
            class_243 c = new class_243(placeX, groundY + backoff + h * 0.5D, placeZ);
            // The normal is horizontal and points toward the camera, so the panel stays upright;
            // +Z is used when the camera is directly above the centre.
            class_243 n = new class_243(camPos.field_1352 - c.field_1352, 0.0D, camPos.field_1350 - c.field_1350);
            n = n.method_1027() > 1.0e-4 ? n.method_1029() : new class_243(0D, 0D, 1D);
            class_243 u = new class_243(0D, 1D, 0D);
            class_243 r = n.method_1021(-1.0D).method_1036(u).method_1029();
            finalC = resolveBlockCollisions(c, n, r, u, w, h);
            finalN = n;
            finalR = r;
            finalU = u;
        } else if (hr instanceof class_3965 bhr && bhr.method_17783() == class_239.class_240.field_1332) {
            class_243 hit = bhr.method_17784();
            class_2350 dir = bhr.method_17780();
            class_243 nrm = new class_243(dir.method_10148(), dir.method_10164(), dir.method_10165());
            if (dir == class_2350.field_11036) {
                double padY = hit.field_1351 + backoff;
                class_243 c = new class_243(hit.field_1352, padY + h * 0.5D, hit.field_1350);
                class_243 n = new class_243(camPos.field_1352 - c.field_1352, 0.0D, camPos.field_1350 - c.field_1350);
                n = n.method_1027() > 1.0e-4 ? n.method_1029() : new class_243(0D, 0D, 1D);
                class_243 u = new class_243(0D, 1D, 0D);
                class_243 r = n.method_1021(-1.0D).method_1036(u).method_1029();
                finalC = resolveBlockCollisions(c, n, r, u, w, h);
                finalN = n;
                finalR = r;
                finalU = u;
            } else if (dir == class_2350.field_11033) {
                double padY = hit.field_1351 - backoff;
                finalC = new class_243(hit.field_1352, padY - h * 0.5D, hit.field_1350);
                class_243 n = new class_243(camPos.field_1352 - finalC.field_1352, 0.0D, camPos.field_1350 - finalC.field_1350);
                finalN = n.method_1027() > 1.0e-4 ? n.method_1029() : new class_243(0D, 0D, 1D);
                class_243 u = new class_243(0D, 1D, 0D);
                finalR = finalN.method_1021(-1.0D).method_1036(u).method_1029();
                finalU = u;
            } else {
                // Side face: mount the panel flat against the wall
                finalN = nrm;
                finalU = new class_243(0D, 1D, 0D);
                finalR = finalN.method_1021(-1.0D).method_1036(finalU).method_1029();
                finalC = resolveBlockCollisions(hit.method_1019(nrm.method_1021(backoff)), finalN, finalR, finalU, w, h);
            }
        }
        if (finalC == null) {
            // Nothing targeted: float the panel in front of the camera
            class_243 look = mc().field_1724.method_5828(1.0F).method_1029();
            // The base distance is 2.8. When the aim ray hits, the distance becomes the hit
            // distance less a quarter of the width and the backoff, at least 0.8, so it may exceed
            // 2.8. For a hit at 8 with w = 4.8, that gives 6.7375.
            double desDist = Math.min(2.8D, 9.6D);
            if (mc().field_1687 != null) {
                class_3959 ctx = new class_3959(camPos, camPos.method_1019(look.method_1021(maxDist)),
                        class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mc().field_1724);
                class_3965 hrAim = mc().field_1687.method_17742(ctx);
                if (hrAim != null && hrAim.method_17783() == class_239.class_240.field_1332) {
                    desDist = Math.max(0.8D, camPos.method_1022(hrAim.method_17784()) - w * .25D - backoff);
                }
            }
            desDist = Math.min(desDist, maxDist - 0.2D);
            finalC = camPos.method_1019(look.method_1021(desDist));
            finalN = look.method_1021(-1.0D).method_1029();
            // Near-vertical normals (|y| >= 0.92) seed with the Z axis, so the cross product for
            // the right vector does not collapse.
            class_243 upSeed = Math.abs(finalN.field_1351) < 0.92D ? new class_243(0D, 1D, 0D) : new class_243(0D, 0D, finalN.field_1351 > 0D ? -1D : 1D);
            class_243 r = finalN.method_1021(-1.0D).method_1036(upSeed);
            finalR = r.method_1027() < 1.0e-4 ? new class_243(1D, 0D, 0D) : r.method_1029();
            finalU = finalR.method_1036(finalN.method_1021(-1.0D)).method_1029();
            finalC = resolveBlockCollisions(finalC, finalN, finalR, finalU, w, h);
        }
        // Any result beyond 10 blocks, such as one pushed out by collisions, is pulled back to
        // 9.85 along the same direction and resolved again.
        if (camPos.method_1022(finalC) > 10.0D) {
            class_243 dir = finalC.method_1020(camPos).method_1029();
            finalC = camPos.method_1019(dir.method_1021(9.85D));
            finalC = resolveBlockCollisions(finalC, finalN, finalR, finalU, w, h);
        }
        if (smooth) {
            float lerpFactor = 0.55F;
            planeCenter = lerpVec(planeCenter, finalC, lerpFactor);
            // In smooth mode the normal is rebuilt to face the camera from the new centre, so even
            // a wall-mounted placement turns toward the viewer.
            class_243 newN = camPos.method_1020(planeCenter);
            if (newN.method_1027() > 1.0e-4) {
                finalN = newN.method_1029();
                class_243 upSeed = Math.abs(finalN.field_1351) < 0.92D ? new class_243(0D, 1D, 0D) : new class_243(0D, 0D, finalN.field_1351 > 0D ? -1D : 1D);
                finalR = finalN.method_1021(-1.0D).method_1036(upSeed).method_1029();
                finalU = finalR.method_1036(finalN.method_1021(-1.0D)).method_1029();
            }
            planeNormal = lerpVec(planeNormal, finalN, lerpFactor).method_1029();
            planeRight = lerpVec(planeRight, finalR, lerpFactor);
            // Subtracts the normal component from right so the basis stays orthogonal after
            // blending; up is then rebuilt from the normal and right vectors.
            planeRight = planeRight.method_1020(planeNormal.method_1021(planeRight.method_1026(planeNormal))).method_1029();
            planeUp = planeNormal.method_1036(planeRight).method_1029();
            // The targets are set to the blended pose and the transition is cleared, so a running
            // eased move cannot pull the panel elsewhere.
            targetPlaneCenter = planeCenter;
            targetPlaneNormal = planeNormal;
            targetPlaneRight = planeRight;
            targetPlaneUp = planeUp;
            isTransitioning = false;
        } else {
            targetPlaneCenter = finalC;
            targetPlaneNormal = finalN;
            targetPlaneRight = finalR;
            targetPlaneUp = finalU;
            isTransitioning = true;
            transitionProgress = 0.0F;
        }
    }

    /**
     * Two calls less than 380 ms apart re-aim the panel. The stored time is then zeroed, so a
     * third quick click starts a new pair instead of firing again.
     */
    public void handleWorldDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastWorldClickTime < 380L) {
            relocate3DToAim();
            lastWorldClickTime = 0L;
        } else {
            lastWorldClickTime = now;
        }
    }

    private void update3DInterpolation() {
        if (!isTransitioning || targetPlaneCenter == null) return;
        // Progress grows by 0.14 per call, not by elapsed time, so a transition always takes 8
        // calls: 7 steps reach 0.98 and the 8th is clamped to 1.
        transitionProgress = Math.min(1.0F, transitionProgress + 0.14F);
        // The cubic ease-out is applied to the current pose, not the start pose, so the steps
        // compound. The first call blends 1 - 0.86^3, about 36%, of the remaining gap.
        float easeOut = 1.0F - (float) Math.pow(1.0F - transitionProgress, 3.0);
        planeCenter = lerpVec(planeCenter, targetPlaneCenter, easeOut);
        planeNormal = lerpVec(planeNormal, targetPlaneNormal, easeOut).method_1029();
        planeRight = lerpVec(planeRight, targetPlaneRight, easeOut);
        planeRight = planeRight.method_1020(planeNormal.method_1021(planeRight.method_1026(planeNormal))).method_1029();
        planeUp = planeNormal.method_1036(planeRight).method_1029();
        if (transitionProgress >= 1.0F) {
            // The final step snaps to the exact target, which removes the drift left by blending
            // and renormalising.
            planeCenter = targetPlaneCenter;
            planeNormal = targetPlaneNormal;
            planeRight = targetPlaneRight;
            planeUp = targetPlaneUp;
            isTransitioning = false;
        }
    }

    private static class_243 lerpVec(class_243 a, class_243 b, float t) {
        // With a null start the target is returned as is, which lets a first placement land
        // directly when no pose exists yet.
        if (a == null) return b;
        if (b == null) return a;
        return new class_243(
                a.field_1352 + (b.field_1352 - a.field_1352) * t,
                a.field_1351 + (b.field_1351 - a.field_1351) * t,
                a.field_1350 + (b.field_1350 - a.field_1350) * t);
    }
}
