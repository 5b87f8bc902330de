package dev.selderex.gui;

import java.util.WeakHashMap;

import net.minecraft.class_10034;

/**
 * The shared animation poses for the showcase. Each slot writes rotations for the six parts
 * (body, head, r_arm, l_arm, r_leg, l_leg) into a {@link Pose}, plus a vertical offset and a
 * whole-body yaw. Part rotations are [x, y, z] radians.
 */
public final class ShowcaseAnims {

    /** Display names, in slot order 0..9. */
    public static final String[] NAMES = {
        "Idle", "Walk", "Run", "Wave", "Attack", "Dance", "Jump", "Crouch", "Flex", "Spin"
    };

    /** A mutable pose the consumer reads each frame. */
    public static final class Pose {
        /** [part][axis]: part indexes 0..5, axis 0=x (pitch), 1=y (yaw), 2=z (roll). */
        public final double[][] r = new double[6][3];
        public double y; // vertical offset
        public double ry; // whole-body yaw

        /**
         * Resets all 18 rotations and both offsets. apply writes only the fields a slot uses, so
         * without a clear, values from the previous slot remain.
         */
        public void clear() {
            for (double[] part : r) {
                part[0] = 0;
                part[1] = 0;
                part[2] = 0;
            }
            y = 0;
            ry = 0;
        }
    }

    // Weak-keyed so a pose is dropped along with its preview entry.
    private static final WeakHashMap<class_10034, Pose> PREVIEWS = new WeakHashMap<class_10034, Pose>();

    /** The pose for a registered preview entry, or null if it isn't tracked. */
    public static Pose poseFor(class_10034 entity) {
        // Null for entries that were never tracked or were already collected.
        return PREVIEWS.get(entity);
    }

    /** Registers a preview entry with its pose container. */
    static void track(class_10034 entity, Pose pose) {
        PREVIEWS.put(entity, pose);
    }

    // Part indexes.
    public static final int BODY = 0;
    public static final int HEAD = 1;
    public static final int RARM = 2;
    public static final int LARM = 3;
    public static final int RLEG = 4;
    public static final int LLEG = 5;

    private static double smoothstep(double t) {
        // Ease curve with values 0, 0.5 and 1 at t = 0, 0.5 and 1. The input is not clamped.
        return t * t * (3.0 - 2.0 * t);
    }

    private static double sine(double t) {
        return Math.sin(t);
    }

    /**
     * Writes {@code pose} for the given animation slot at the given animation time. Only the
     * fields the slot uses are written.
     */
    public static void apply(int index, double t, Pose pose) {
        double[][] r = pose.r;
        // Any index outside 0..8, negatives included, falls through to Spin.
        switch (index) {
            case 0: // Idle
                r[RARM][2] = -0.045;
                r[LARM][2] = 0.045;
                r[RARM][0] = -0.025;
                r[LARM][0] = -0.025;
                break;
            case 1: { // Walk
                // Legs swing in opposite phase, and each arm moves against its leg. |s| lifts the
                // body twice per stride, to at most 0.4.
                double s = sine(5.5 * t);
                r[RLEG][0] = 0.7 * s;
                r[LLEG][0] = -0.7 * s;
                r[RARM][0] = -0.6 * s;
                r[LARM][0] = 0.6 * s;
                r[BODY][1] = 0.1 * s;
                pose.y = 0.4 * Math.abs(s);
                break;
            }
            case 2: { // Run
                // Faster and wider than Walk, with a fixed forward lean and a -0.3 bias on both
                // arms.
                double s = sine(9.0 * t);
                r[RLEG][0] = 1.1 * s;
                r[LLEG][0] = -1.1 * s;
                r[RARM][0] = -1.2 * s - 0.3;
                r[LARM][0] = 1.2 * s - 0.3;
                r[BODY][0] = 0.3;
                r[HEAD][0] = -0.25;
                r[BODY][1] = 0.15 * s;
                pose.y = 0.9 * Math.abs(s);
                break;
            }
            case 3: // Wave — raises the right arm
                // The right arm is raised about 2.08 rad on z and waved ±0.22 at twice the rate of
                // the other motions.
                r[RARM][2] = 2.08 + 0.22 * sine(7.0 * t);
                r[RARM][0] = -0.18 + 0.12 * sine(3.5 * t);
                r[LARM][2] = 0.16 + 0.24 * sine(3.5 * t + 0.8);
                r[LARM][0] = -0.18 * sine(3.5 * t + 0.8);
                r[HEAD][1] = 0.08 * sine(1.7 * t);
                r[BODY][1] = 0.035 * sine(1.7 * t);
                break;
            case 4: { // Attack — wind-up, strike, lunge, recover.
                // Phase runs 0..1, and one cycle lasts 1 / 0.68 ≈ 1.47 time units. Wind-up rises
                // over 0..0.18 and falls by 0.34; strike ramps over 0.18..0.40, lunge over
                // 0.40..0.50, and recover starts at 0.50.
                double phase = (t * 0.68) % 1.0;
                double windUp = phase < 0.18 ? smoothstep(phase / 0.18) : (phase < 0.34 ? 1.0 - smoothstep((phase - 0.18) / 0.16) : 0.0);
                double strike = (phase >= 0.18 && phase < 0.40) ? smoothstep((phase - 0.18) / 0.22) : (phase >= 0.40 ? 1.0 : 0.0);
                double lunge = (phase >= 0.40 && phase < 0.50) ? smoothstep((phase - 0.40) / 0.10) : (phase >= 0.50 ? 1.0 : 0.0);
                double recover = (phase >= 0.50) ? 1.0 - smoothstep(Math.min(1.0, (phase - 0.50) / 0.24)) : 0.0;
                // Example at phase 0.45: windUp 0, strike 1, lunge 0.5 and recover 0 give 0.18 -
                // 1.85 + 1.275 = -0.395.
                double swing = 0.18 + 0.36 * windUp - 1.85 * strike + 2.55 * lunge - 0.42 * recover;
                r[RARM][0] = swing;
                r[RARM][1] = -0.10 - 0.12 * strike + 0.72 * lunge;
                r[RARM][2] = -0.12 - 0.58 * strike + 0.95 * lunge - 0.10 * recover;
                r[LARM][0] = -0.12 - 0.25 * strike - 0.18 * lunge;
                r[LARM][2] = 0.10 + 0.20 * strike + 0.16 * lunge;
                r[BODY][1] = -0.08 * strike + 0.68 * lunge - 0.10 * recover;
                r[BODY][2] = -0.03 * strike + 0.12 * lunge;
                r[HEAD][1] = 0.12 * lunge;
                r[RLEG][0] = 0.18 * windUp + 0.22 * lunge;
                r[LLEG][0] = -0.10 * strike - 0.24 * lunge;
                break;
            }
            case 5: { // Dance
                double period = 1.18;
                // One hip cycle takes 1.18 time units; offBeat runs at half that rate, taking
                // 2.36.
                double p = (2 * Math.PI * t) / period;
                double hip = sine(p);
                // bounce is the positive half of a sine a quarter cycle ahead, so it lifts pose.y
                // by at most 0.06.
                double bounce = Math.max(0.0, sine(p + Math.PI / 2));
                double offBeat = sine(p * 0.5);
                // kick and kickLo are positive half-waves half a cycle apart, so the arms flare
                // alternately.
                double kick = Math.max(0.0, sine(p + 0.25));
                double kickLo = Math.max(0.0, sine(p + Math.PI + 0.25));

                r[BODY][1] = 0.24 * offBeat;
                r[BODY][2] = 0.16 * offBeat;
                r[HEAD][0] = -0.04 + 0.08 * sine(p * 2.0);
                r[HEAD][1] = -0.10 * offBeat;
                r[HEAD][2] = -0.06 * offBeat;

                r[RARM][0] = -0.32 - 0.20 * kick;
                r[LARM][0] = -0.32 - 0.20 * kickLo;
                r[RARM][2] = -0.76 - 0.34 * kick + 0.10 * hip;
                r[LARM][2] = 0.76 + 0.34 * kickLo + 0.10 * hip;

                r[RLEG][0] = 0.40 * hip + 0.12 * bounce;
                r[LLEG][0] = -0.40 * hip + 0.12 * Math.max(0.0, -hip);
                r[RLEG][2] = -0.10 * hip;
                r[LLEG][2] = -0.10 * hip;
                pose.y = 0.06 * bounce;
                pose.ry = 0.18 * offBeat;
                break;
            }
            case 6: { // Jump — windup, hang, land.
                // A cycle lasts 1.65 time units. The body rises to y 1.4 over the first 20%, arcs
                // to 1.4 + 4.8 = 6.2 at phase 0.48, then returns to 0 from 0.76.
                double phase = (t / 1.65) % 1.0;
                if (phase < 0.20) {
                    double pre = smoothstep(phase / 0.20);
                    pose.y = 1.4 * pre;
                    r[BODY][0] = -0.08 * pre;
                    r[RARM][0] = -0.35 * pre;
                    r[LARM][0] = -0.35 * pre;
                    r[RLEG][0] = -0.22 * pre;
                    r[LLEG][0] = -0.22 * pre;
                } else if (phase < 0.76) {
                    double arc = sine(((phase - 0.20) / 0.56) * Math.PI);
                    // Starts and ends at 1.4, so y joins the neighbouring phases without a jump.
                    pose.y = 1.4 + 4.8 * arc;
                    r[BODY][0] = -0.08 * arc;
                    r[RARM][0] = -0.42 - 0.12 * arc;
                    r[LARM][0] = -0.42 - 0.12 * arc;
                    r[RLEG][0] = -0.18 * arc;
                    r[LLEG][0] = -0.18 * arc;
                } else {
                    double land = 1.0 - smoothstep((phase - 0.76) / 0.24);
                    pose.y = 1.4 * land;
                    r[BODY][0] = 0.12 * (1.0 - land);
                    r[RARM][0] = -0.18 * land;
                    r[LARM][0] = -0.18 * land;
                    r[RLEG][0] = 0.14 * (1.0 - land);
                    r[LLEG][0] = 0.14 * (1.0 - land);
                }
                break;
            }
            case 7: // Crouch
                // A static pose apart from a slow head turn.
                pose.y = -3.0;
                r[BODY][0] = 0.45;
                r[HEAD][0] = -0.40;
                r[RLEG][0] = -0.5;
                r[LLEG][0] = -0.5;
                r[RARM][0] = -0.5;
                r[LARM][0] = -0.5;
                r[HEAD][1] = 0.25 * sine(0.8 * t);
                break;
            case 8: // Flex
                // Arms are held about π/2 out on z, mirrored, with a ±0.05 pulse.
                r[RARM][2] = -1.57 + 0.05 * sine(3.0 * t);
                r[LARM][2] = 1.57 - 0.05 * sine(3.0 * t);
                r[RLEG][2] = -0.15;
                r[LLEG][2] = 0.15;
                r[HEAD][0] = -0.10;
                r[BODY][0] = -0.03 + 0.02 * sine(3.0 * t);
                break;
            default: // Spin — continuous whole-body yaw.
                // ry grows without bound at 3 rad per time unit.
                pose.ry = t * 3.0;
                r[RARM][2] = -0.5;
                r[LARM][2] = 0.5;
                pose.y = 0.3 * sine(3.0 * t);
                break;
        }
    }
}
