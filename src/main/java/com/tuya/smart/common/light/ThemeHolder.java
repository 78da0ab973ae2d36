package com.tuya.smart.common.light;

import android.graphics.Color;

import com.tuya.smart.theme.config.ThemeConfig;
import com.tuya.smart.theme.config.type.ThemeType;

/**
 * The app's current theme as the loading and tip dialogs use it: text colours for their dark
 * panels and the theme's main colour for their icons.
 */
public final class ThemeHolder {

    public static final ThemeHolder current = new ThemeHolder();

    private ThemeHolder() {
    }

    /** A fresh colour helper for text on the dialogs' dark panels (white base text). */
    public ThemeColorHelper themeHelper() {
        return new ThemeColorHelper(Color.WHITE);
    }

    /** The theme's main colour (M1), used to tint dialog icons. */
    public int getOverlayColor() {
        return ThemeConfig.getColor(ThemeType.M1);
    }
}
