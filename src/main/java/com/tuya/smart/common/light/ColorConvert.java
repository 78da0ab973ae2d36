package com.tuya.smart.common.light;

import android.graphics.Color;

/**
 * Colour conversions for light previews: white light of a colour temperature (kelvin) as HSV,
 * and HSV to an ARGB colour.
 */
public final class ColorConvert {

    private ColorConvert() {
    }

    /** The HSV (hue 0..360, saturation and value 0..1) of white light at the given kelvin. */
    public static float[] tempToHsv(int kelvin) {
        float[] hsv = new float[3];
        Color.colorToHSV(kelvinToColor(kelvin), hsv);
        return hsv;
    }

    /** The HSV of white light at the given kelvin, with value set to brightness (0..1000). */
    public static float[] whiteToHsv(int kelvin, int brightness) {
        float[] hsv = tempToHsv(kelvin);
        hsv[2] = Math.max(0f, Math.min(1f, brightness / 1000f));
        return hsv;
    }

    public static int hsvToColor(float[] hsv) {
        return Color.HSVToColor(hsv);
    }

    /** The HSV value used to show a brightness ratio 0..1 (clamped to that range). */
    public static float toHsvValue(float ratio) {
        return Math.max(0f, Math.min(1f, ratio));
    }

    /** Approximate RGB of a black body at the given kelvin (1000..40000). */
    public static int kelvinToColor(int kelvin) {
        double t = Math.max(1000, Math.min(40000, kelvin)) / 100.0;
        double r;
        double g;
        double b;
        if (t <= 66) {
            r = 255;
            g = 99.4708025861 * Math.log(t) - 161.1195681661;
        } else {
            r = 329.698727446 * Math.pow(t - 60, -0.1332047592);
            g = 288.1221695283 * Math.pow(t - 60, -0.0755148492);
        }
        if (t >= 66) {
            b = 255;
        } else if (t <= 19) {
            b = 0;
        } else {
            b = 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        }
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
