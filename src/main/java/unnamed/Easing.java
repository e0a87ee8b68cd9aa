/*
 * Cubic easing curves that take elapsed time t, start value b, total change c and duration d.
 */
package unnamed;

public final class Easing {

    // 三次方缓动出 (ease-out cubic)
    public static float easeOutCubic(float t, float b, float c, float d) {
        // At t = d/2, e = -0.5, so the result is b + 0.875c.
        float e = t / d - 1;
        return c * (e * e * e + 1) + b;
    }

    // 三次方缓动入出 (ease-in-out cubic)
    public static float easeInOutCubic(float t, float b, float c, float d) {
        float e = t / (d / 2);
        // Each half covers c/2, so at t = d/2 the result is exactly b + c/2.
        return e < 1 ? c / 2 * e * e * e + b : c / 2 * ((e -= 2) * e * e + 2) + b;
    }

    // 三次方缓动入 (ease-in cubic)
    public static float easeInCubic(float t, float b, float c, float d) {
        // At t = d/2 the result is b + 0.125c.
        float e = t / d;
        return c * e * e * e + b;
    }

}
