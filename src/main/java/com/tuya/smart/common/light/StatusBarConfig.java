/*
 * Mutable settings for the status and navigation bars: colors, alpha, icon tone, visibility,
 * keyboard and transition flags and the views used for each bar. clone gives a field-by-field
 * copy.
 */
package com.tuya.smart.common.light;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.tuya.smart.familylist.view.BarHide;

public class StatusBarConfig implements Cloneable{

    @ColorInt
    public int statusBarColor;
    @ColorInt
    public int navBarColor = Color.BLACK;
    public int fallbackBarColor = Color.BLACK;

    /**
     * Alpha is kept between 0 and 1, and both bars default to 0.
     */
    @FloatRange(from = 0.0,to = 1.0)
    public float statusBarAlpha = 0.0f;
    @FloatRange(from = 0.0,to = 1.0)
    public float navBarAlpha = 0.0f;

    public boolean fitsStatusBar = false;
    public boolean fullScreen = false;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public boolean darkStatusIcons = false;
    public boolean darkNavIcons = false;
    public boolean navBarEnabled = true;

    @ColorInt
    public int statusBarTint = Color.BLACK;
    @ColorInt
    public int navBarTint = Color.BLACK;


    public boolean keyboardEnabled = false;
    public boolean transitionEnabled = true;
    public boolean hideStatusBar = false;
    public boolean navBarTranslucent = true;
    public boolean statusBarTranslucent = true;
    /**
     * clone copies these references, so a copy shares the same View objects.
     */
    public View statusBarView;
    public View navBarView;


    @Override
    public StatusBarConfig clone() {
        StatusBarConfig o = null;
        try {
            // Object.clone makes a shallow copy; because the class implements Cloneable it does
            // not throw here, so o is not left null.
            o = (StatusBarConfig) super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }
}
