// Colour helper of the chart copies.
package com.tuya.smart.common.light;

public final class ColorHelper {

    private ColorHelper() {
    }

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0xffffff) | ((alpha & 0xff) << 24);
    }
}
