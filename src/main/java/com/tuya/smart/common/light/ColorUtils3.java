/*
 * Blends two ARGB colors by converting the RGB channels from sRGB to linear light, interpolating
 * there and converting back, while alpha is interpolated directly. toLinear and toSrgb are the
 * standard sRGB transfer functions on values from 0 to 1.
 */
package com.tuya.smart.common.light;

public class ColorUtils3 {

    public static float toLinear(float v) {
        return (v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f));
    }

    public static float toSrgb(float c) {
        return (c <= 0.0031308f ? c * 12.92f : (float) (Math.pow(c, 1.0f / 2.4f) * 1.055f - 0.055f));
    }

    /**
     * Ratio 0 gives startColor and 1 gives endColor. For example, opaque black to white at 0.5
     * gives linear 0.5, which toSrgb turns into about 0.735, so each channel becomes 188 rather
     * than 128.
     */
    public static int blendColors(float ratio, int startColor, int endColor) {
        // Equal colors are returned at once, skipping the conversions.
        if (startColor == endColor) {
            return startColor;
        }

        final float startA = ((startColor >> 24) & 0xff) / 255.0f;
        float startR = ((startColor >> 16) & 0xff) / 255.0f;
        float startG = ((startColor >> 8) & 0xff) / 255.0f;
        float startB = (startColor & 0xff) / 255.0f;
        float endR = ((endColor >> 16) & 0xff) / 255.0f;
        float endG = ((endColor >> 8) & 0xff) / 255.0f;
        float endB = (endColor & 0xff) / 255.0f;

        startR = toLinear(startR);
        startG = toLinear(startG);
        startB = toLinear(startB);
        endR = toLinear(endR);
        endG = toLinear(endG);
        endB = toLinear(endB);

        float a = (startA + (((endColor >> 24) & 0xff) / 255.0f - startA) * ratio) * 255.0f;
        float r = toSrgb(startR + (endR - startR) * ratio) * 255.0f;
        float g = toSrgb(startG + (endG - startG) * ratio) * 255.0f;
        float b = toSrgb(startB + ratio * (endB - startB)) * 255.0f;

        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
