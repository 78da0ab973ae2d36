/*
 * Routes drawing and view calls by API level, sending newer devices to ViewUtils or platform
 * ripples and older ones to PressedCircleDrawable or plain setters. Drawables made by createRipple
 * are meant to be passed back to setRippleColor, whose cast relies on the same API check.
 */
package com.tuya.smart.common.light;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tuya.smart.uispecs.component.discreteseekbar.drawable.MarkerDrawable;

public class CompatUtils {

    public static void applyMarker(View container, MarkerDrawable markerDrawable) {
        if (Build.VERSION.SDK_INT>=21){
            ViewUtils.disableOutline(container,markerDrawable);
        }
    }


    public static Drawable createRipple(ColorStateList rippleColors) {
        return Build.VERSION.SDK_INT >= 21 ? ViewUtils.createRipple(rippleColors) : new PressedCircleDrawable(rippleColors);
    }

    /**
     * The drawable must match what createRipple returns on this API level, a RippleDrawable from
     * 21 up or a PressedCircleDrawable below, or the cast throws ClassCastException.
     */
    public static void setRippleColor(@NonNull Drawable ripple, ColorStateList rippleColors) {
        if (Build.VERSION.SDK_INT >= 21) {
            RippleDrawable rippleDrawable = (RippleDrawable) ripple;
            rippleDrawable.setColor(rippleColors);
        } else {
            PressedCircleDrawable drawable = (PressedCircleDrawable) ripple;
            drawable.updateColors(rippleColors);
        }
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        if (Build.VERSION.SDK_INT >= 21) {
            // The inset is a sixth of the width and is applied on all four sides: bounds 0,0,60,60
            // give a hotspot of 10,10,50,50. Below 21 the full bounds are set on the drawable
            // instead.
            int inset = (right - left) / 6;
            DrawableCompat.setHotspotBounds(drawable, left + inset, top + inset, right - inset, bottom - inset);
        } else {
            drawable.setBounds(left, top, right, bottom);
        }

    }

    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            ViewUtils.setBackgroundDrawable(view, drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }

    }

    public static void setTextAlignment(TextView textView, int textAlignment) {
        if (Build.VERSION.SDK_INT >= 17) {
            ViewUtils.setTextDirectionCompat(textView, textAlignment);
        }

    }

    public static boolean canNestScroll(ViewParent parent) {
        // False below API 14 without calling ViewUtils at all; otherwise the answer is whatever
        // ViewUtils.shouldDelayPressedState returns.
        return Build.VERSION.SDK_INT >= 14 && ViewUtils.shouldDelayPressedState(parent);
    }

    public static boolean isViewAttached(View v) {
        return Build.VERSION.SDK_INT >= 11 && ViewUtils.isHardwareAccelerated(v);
    }
}
