package com.tuya.smart.common.light;

/**
 * Maps device values (such as brightness 10..1000) to ratios 0..1 and back.
 */
public final class ColorMath {

    private ColorMath() {
    }

    /** Where value lies between min and max, as 0..1 (clamped); 0 when the range is empty. */
    public static float valueToRatio(int value, int min, int max) {
        if (max <= min) {
            return 0f;
        }
        float ratio = (value - min) / (float) (max - min);
        return Math.max(0f, Math.min(1f, ratio));
    }

    /** The value at the given ratio (0..1, clamped) of the range min..max, rounded. */
    public static int ratioToValue(float ratio, int min, int max) {
        float r = Math.max(0f, Math.min(1f, ratio));
        return Math.round(min + r * (max - min));
    }

    /** The value's place in min..max as a progress percent 1..100 (a progress bar never shows 0). */
    public static int toProgress(int value, int min, int max) {
        return Math.max(1, Math.round(valueToRatio(value, min, max) * 100));
    }

    /** The value at a progress percent (1..100 of the range min..max), rounded. */
    public static int progressToBright(int progress, int min, int max) {
        return ratioToValue(progress / 100f, min, max);
    }
}
