/*
 * Static colour helpers that convert between a 0–1000 temperature scale, Kelvin, RGB, HSV, Android
 * colour ints and fixed-width lowercase hex. The builders and parsers pair up by layout. rgbToHex
 * writes three 4-digit fields that parseHexTriplet reads back. hsvAndRgbToHex writes 6 colour
 * digits and then 4+2+2 digits, which parseColorParts reads from offsets 6, 10 and 12.
 */
package com.tuya.smart.common.light;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils2 {

    /**
     * 将色温值按千分比映射到 2500~9000 开尔文
     *
     * @param q 色温值
     * @return 开尔文值
     */
    public static double log(int q) {
        // Linear scale: q=0 gives 2500, q=500 gives 2500+6500*0.5=5750, and q=1000 gives 9000;
        // values outside 0–1000 extrapolate past those ends.
        double t = q / 1000.0;
        return lerp(2500, 9000, t);
    }

    public static double lerp(int s, int e, double t) {
        return s + (e - s) * t;
    }

    //十六进制
    public static String toHex4(int value){
        // Pads to at least four lowercase digits, e.g. 255 gives "00ff"; values above 0xffff give
        // longer strings.
        return String.format("%04x",value);
    }

    public static String toHex2(int value) {
        return String.format("%02x",value);
    }

    public static int[] kelvinToRgb(double kelvin) {
        double red;
        double green;
        double blue;

        double tmpCalc;
        // Works in hundreds of Kelvin, and 66 splits the piecewise fits; at exactly 66 both red
        // and blue are 255.
        tmpCalc = kelvin / 100d;

        if (tmpCalc <= 66) red = 255D;
        else {
            red = tmpCalc - 55D;
            red = 351.97690566805693d + 0.114206453784165d * red - 40.25366309332127d * Math.log(red);
            if (red < 0) red = 0;
            if (red > 255) red = 255;
        }

        if (tmpCalc <= 66) {
            green = tmpCalc - 2D;
            green = -155.25485562709179D - 0.44596950469579133d * green + 104.49216199393888d * Math.log(green);
            if (green < 0) green = 0;
            if (green > 255) green = 255;
        } else {
            green = tmpCalc - 50D;
            green = 325.4494125711974d + 0.07943456536662342d * green - 28.0852963507957d * Math.log(green);
            if (green < 0) green = 0;
            if (green > 255) green = 255;
        }

        // Blue is fixed at 255 from 66 up and at 0 at or below 20; only between those is the log
        // fit used, then clamped to 0–255.
        if (tmpCalc >= 66) blue = 255D;
        else if (tmpCalc <= 20) blue = 0D;
        else {
            blue = tmpCalc - 10D;
            blue = -254.76935184120902D + 0.8274096064007395D * blue + 115.67994401066147d * Math.log(blue);
            if (blue < 0) blue = 0;
            if (blue > 255) blue = 255;
        }
        return new int[]{
                (int) Math.round(red),
                (int) Math.round(green),
                (int) Math.round(blue)
        };
    }

    public static float[] kelvinToHsv(int kelvin) {
        // The argument first goes through log, so it is read on the 0–1000 scale, not in Kelvin:
        // 500 becomes 5750 K before the RGB step.
        double k = log(kelvin);
        //计算对应的RGB值

        int[] intRgb = kelvinToRgb(k);

        //RGB转HSV
        float[] hsv = new float[3];
        Color.RGBToHSV(intRgb[0], intRgb[1], intRgb[2], hsv);
        return hsv;
    }

    public static float[] parseHexTriplet(String color) {
        float h = Integer.parseInt(color.substring(0, 4), 16);
        float s = Integer.parseInt(color.substring(4, 8), 16);
        float v = Integer.parseInt(color.substring(8, 12), 16);
        return new float[]{
                h, s, v
        };
    }

    /**
     * Returns null instead of throwing when the string is too short or a slice is not hex.
     */
    public static float[] parseColorParts(String color) {
        try {
            float[] colorBright = new float[3];
            colorBright[0] = Integer.parseInt(color.substring(6, 10), 16);
            colorBright[1] = Integer.parseInt(color.substring(10, 12), 16);
            colorBright[2] = Integer.parseInt(color.substring(12, 14), 16);
            return colorBright;
        }catch (Exception ignore){
            ignore.printStackTrace();
            return null;
        }
    }

    public static int parseColorHex(String args) {
        // Null or empty input returns -1. A leading '#' is added when absent, and Color.parseColor
        // throws on any other malformed text.
        if(!TextUtils.isEmpty(args)) {
            if (args.startsWith("#"))
                return Color.parseColor(args);
            return Color.parseColor("#" + args);
        }
        return -1;
    }

    //转成16进制字符串
    public static String colorToHex(int color) {
        return toHex2(Color.red(color)) + toHex2(Color.green(color)) + toHex2(Color.blue(color));
    }

    public static int hsvToColor(float[] hsv) {
        float[] hsvc = new float[3];
        hsvc[0] = hsv[0];
        hsvc[1] = hsv[1];
        // Value is squeezed into 0.5–1, so v=0 gives half brightness rather than black.
        hsvc[2] = 0.5F + hsv[2] * 0.5F;
        return Color.HSVToColor(hsvc);
    }

    public static String hsvAndRgbToHex(float[] hsv, int[] rgb) {
        // Writes into the caller's array, remapping value into 0.1–1 (0 becomes 0.1). The output
        // is 6 colour digits, then rgb[0] as 4 digits and rgb[1] and rgb[2] as 2 each, 14
        // characters when every value fits.
        hsv[2] = 0.1F + 0.9f * hsv[2];
        String colorHex = colorToHex(Color.HSVToColor(hsv));
        String whiteHex = toHex4(rgb[0]) + toHex2(rgb[1]) + toHex2(rgb[2]);
        return colorHex + whiteHex;
    }

    public static String hsvToHex(float[] hsv) {
        return colorToHex(hsvToColor(hsv));
    }

    public static String rgbToHex(int[] rgb) {
        return toHex4(rgb[0]) + toHex4(rgb[1]) + toHex4(rgb[2]);
    }
}
