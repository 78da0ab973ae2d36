/*
 * Static float helpers: point distance, the largest distance from a point to four corner
 * combinations, a threshold test, linear interpolation, and a four-way maximum.
 */
package com.tuya.smart.common.light;

public final class MathUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float maxCornerDistance(float x, float y, float width, float height, float diffX, float diffY) {
        return maxOfFour(distance(x, y, width, height),
                distance(x, y, diffX, height),
                distance(x, y, diffX, diffY),
                distance(x, y, width, diffY));
    }

    public static boolean isWithinRange(float value, float target, float diff) {
        // True when value plus diff reaches target; for example, value 3 with diff 2 passes for
        // target 5.
        return value + diff >= target;
    }

    public static float lerp(float a, float b, float alpha) {
        // alpha 0 gives a and alpha 1 gives b; 0.25 between 0 and 8 gives 2.
        return (1 - alpha) * a + alpha * b;
    }

    public static float maxOfFour(float a, float b, float c, float d) {
        float max;
        if (a > b & a > c & a > d) {
            max = a;
        } else if (b > c & b > d) {
            max = b;
        } else {
            max = c > d ? c : d;
        }

        return max;
    }
}
