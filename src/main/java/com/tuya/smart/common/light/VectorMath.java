// Small float helpers on 2-D points and vectors.
package com.tuya.smart.common.light;

public final class VectorMath {
    private VectorMath() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The vector from point {x, y} to the nearest point of the segment {x1, y1, x2, y2}. */
    public static float[] vectorToLine(float[] point, float[] edge) {
        float dx = edge[2] - edge[0];
        float dy = edge[3] - edge[1];
        float lengthSq = dx * dx + dy * dy;
        float t = lengthSq == 0 ? 0 : ((point[0] - edge[0]) * dx + (point[1] - edge[1]) * dy) / lengthSq;
        t = clamp(t, 0f, 1f);
        return new float[]{edge[0] + t * dx - point[0], edge[1] + t * dy - point[1]};
    }

    public static float magnitude(float[] vector) {
        return (float) Math.hypot(vector[0], vector[1]);
    }
}
