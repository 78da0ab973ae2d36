package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.tuya.smart.theme.config.ThemeConfig;
import com.tuya.smart.theme.config.type.ThemeType;

/**
 * The app's theme colour set as screens read it: background, card, popup and main colours from
 * the theme roles (ty_theme_color_* resources through ThemeConfig), text and icon colours derived
 * for those backgrounds, and a few style switches.
 */
public final class ThemeColorTokens {

    public static final ThemeColorTokens instance = new ThemeColorTokens();

    private ThemeColorTokens() {
    }

    /** The colour of a theme role (B1..B6, M1..M5 and their variants). */
    public int getColor(ThemeType role) {
        return ThemeConfig.getColor(role);
    }

    /** A fresh text-colour helper for text drawn on the given background role. */
    public ThemeColorHelper getColorSpec(ThemeType background) {
        return new ThemeColorHelper(background);
    }

    /** A fresh text-colour helper for text drawn on the page background (B1). */
    public ThemeColorHelper getColorSpec() {
        return getColorSpec(ThemeType.B1);
    }

    /** Page background (B1). */
    public int getBackgroundColor() {
        return getColor(ThemeType.B1);
    }

    /** Secondary background of grouped areas (B2). */
    public int getSecondaryBackgroundColor() {
        return getColor(ThemeType.B2);
    }

    /** Card background (B3). */
    public int getCardColor() {
        return getColor(ThemeType.B3);
    }

    /** Popup and dialog background (B4). */
    public int getPopupColor() {
        return getColor(ThemeType.B4);
    }

    /** The theme's main colour (M1). */
    public int getPrimaryColor() {
        return getColor(ThemeType.M1);
    }

    /** Main text on the page background. */
    public int getTextColor() {
        return getColorSpec(ThemeType.B1).getN1Color();
    }

    /** Tint of small icons (arrows, group and expand marks) on cards. */
    public int getIconTintColor() {
        return getColorSpec(ThemeType.B3).getN3Color();
    }

    /** Tint of disabled icons on cards. */
    public int getDisabledColor() {
        return getColorSpec(ThemeType.B3).getN5Color();
    }

    /** Divider lines on the page background. */
    public int getDividerColor() {
        return getColorSpec(ThemeType.B1).getN6Color();
    }

    /** A theme colour resource (ty_theme_color_*) read from the app's resources. */
    public int getThemeColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Whether a colour is dark (perceived luminance below one half). */
    public boolean isDarkColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
        return luminance < 0.5;
    }

    /** Whether the app defines the theme colour set (ty_theme_color_b1); values then resolve through it. */
    public boolean isThemeEnabled() {
        Context context = ServiceLocator3.getApplication();
        return context != null
                && context.getResources().getIdentifier("ty_theme_color_b1", "color", context.getPackageName()) != 0;
    }

    /**
     * Whether status tags use the rectangle style: they follow the card corners, so they are
     * rectangles when the theme's card corner radius (ty_theme_dimen_c3_3) is zero.
     */
    public boolean useRectangleTag() {
        Context context = ServiceLocator3.getApplication();
        if (context == null) {
            return false;
        }
        int id = context.getResources().getIdentifier("ty_theme_dimen_c3_3", "dimen", context.getPackageName());
        if (id == 0) {
            return false;
        }
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return value.type == TypedValue.TYPE_DIMENSION
                && context.getResources().getDimension(id) == 0f;
    }
}
