/*
 * Pure math for sizing the panel and hitting it with a ray, with no shared state. scrollWidth and
 * smoothWidth keep the width inside [MIN_WIDTH, MAX_WIDTH] and ease it toward a target. intersect
 * turns scalar ray–plane components into clamped panel coordinates.
 */
package dev.selderex.gui;

public final class WorldPanelMath {
    public static final double DEFAULT_WIDTH=4.8, MIN_WIDTH=2.4, MAX_WIDTH=9.6, ASPECT=1.588235294117647;

    private WorldPanelMath(){}

    public record Hit(double u,double v,double distance){}

    /**
     * Non‑finite scroll keeps the width; otherwise scroll is clamped to ±20 and scaled
     * exponentially, e.g. 4.8 with scroll 1 gives 4.8·e^0.08 ≈ 5.20.
     */
    public static double scrollWidth(double current,double scroll){
        if(!Double.isFinite(scroll))return current;scroll=Math.max(-20,Math.min(20,scroll));
        return Math.max(MIN_WIDTH,Math.min(MAX_WIDTH,current*Math.exp(scroll*.08)));
    }

    /**
     * Moves 1 − e^(−18t) of the gap, with t clamped to [0, 0.1]; t=0.05 moves about 59%, so 4
     * toward 6 gives about 5.19.
     */
    public static double smoothWidth(double current,double target,double seconds){
        return current+(target-current)*-Math.expm1(-18*Math.max(0.,Math.min(.1,seconds)));
    }

    public static Hit intersect(double originNormal,double directionNormal,double originRight,
            double directionRight,double originUp,double directionUp,double width,double height){
        // Rejects rays that do not face against the normal, and planes with no width or height.
        if(directionNormal>=-.0001||width<=0||height<=0)return null;
        double distance=originNormal/directionNormal;
        // Only hits between 0.05 and 35 units away count.
        if(!Double.isFinite(distance)||distance<=.05||distance>=35)return null;
        double u=directionRight*distance-originRight,v=directionUp*distance-originUp;
        if(!Double.isFinite(u)||!Double.isFinite(v)||Math.abs(u)>width/2+.0000001
                ||Math.abs(v)>height/2+.0000001)return null;
        // u runs 0 to 1 from left to right and v 0 to 1 from top to bottom; e.g. an offset of 1.2
        // on a width of 4.8 gives u = 0.75. The clamp absorbs the small edge tolerance.
        return new Hit(Math.max(0,Math.min(1,u/width+.5)),Math.max(0,Math.min(1,.5-v/height)),distance);
    }
}
