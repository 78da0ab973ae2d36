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

    /** The value's place in min..max as a percent 0..100 on a linear bar. */
    public static int mapToProgressLinear(int value, int min, int max) {
        return Math.round(valueToRatio(value, min, max) * 100);
    }

    /** The value at a percent 0..100 of a linear bar. */
    public static int mapFromProgressLinear(int progress, int min, int max) {
        return ratioToValue(progress / 100f, min, max);
    }

    /**
     * The value's place in min..max as a percent 1..100 on a logarithmic bar: the value grows with the
     * logarithm of the percent (value = min + (max - min) * ln(percent) / ln(100)), so the low end gets
     * more of the bar.
     */
    public static int mapToProgressLog(int value, int min, int max) {
        return (int) Math.max(1, Math.min(100, Math.round(Math.pow(100, valueToRatio(value, min, max)))));
    }

    /** The value at a percent 1..100 of a logarithmic bar (the inverse of mapToProgressLog). */
    public static int mapFromProgressLog(int progress, int min, int max) {
        int p = Math.max(1, Math.min(100, progress));
        return ratioToValue((float) (Math.log(p) / Math.log(100)), min, max);
    }
}
