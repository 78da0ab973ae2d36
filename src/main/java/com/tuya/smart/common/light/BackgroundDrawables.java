package com.tuya.smart.common.light;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds of the all-off / all-on buttons of the light pages: a grey "off" (close)
 * button, a coloured "on" (open) button, their pressed looks (radius given in px) and a dark
 * selection mask.
 */
public final class BackgroundDrawables {

    private static final int RADIUS_PX = 60;
    private static final int COLOR_OFF = Color.parseColor("#FFEDEDED");
    private static final int COLOR_OFF_PRESSED = Color.parseColor("#FFD5D5D5");
    private static final int COLOR_ON = Color.parseColor("#FFFFB400");
    private static final int COLOR_ON_PRESSED = Color.parseColor("#FFE6A200");
    private static final int COLOR_MASK = Color.parseColor("#66000000");

    private BackgroundDrawables() {
    }

    public static Drawable round(int color, float radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    public static Drawable getOffBackground() {
        return round(COLOR_OFF, RADIUS_PX);
    }

    public static Drawable getOnBackground() {
        return round(COLOR_ON, RADIUS_PX);
    }

    public static Drawable getCloseBackground() {
        return round(COLOR_OFF, RADIUS_PX);
    }

    /** The pressed look of the off button. */
    public static Drawable getCloseBackground(float radiusPx) {
        return round(COLOR_OFF_PRESSED, radiusPx);
    }

    public static Drawable getOpenBackground() {
        return round(COLOR_ON, RADIUS_PX);
    }

    /** The pressed look of the on button. */
    public static Drawable getOpenBackground(float radiusPx) {
        return round(COLOR_ON_PRESSED, radiusPx);
    }

    public static Drawable createRoundDrawable(float radiusPx) {
        return round(COLOR_MASK, radiusPx);
    }

    public static Drawable createCloseDrawable() {
        return getCloseBackground();
    }

    public static Drawable createCloseDrawable(float radiusPx) {
        return getCloseBackground(radiusPx);
    }

    public static Drawable createOpenDrawable() {
        return getOpenBackground();
    }

    public static Drawable createOpenPressedDrawable(float radiusPx) {
        return getOpenBackground(radiusPx);
    }
}
