package com.tuya.smart.common.light;

// View calls of newer platform levels that CompatUtils makes once it has checked the SDK level.

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.discreteseekbar.drawable.MarkerDrawable;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The container drawing the marker casts no outline shadow. */
    public static void disableOutline(View container, MarkerDrawable markerDrawable) {
        container.setOutlineProvider(null);
    }

    /** A ripple in the given colours, bounded by the view. */
    public static Drawable createRipple(ColorStateList rippleColors) {
        return new RippleDrawable(rippleColors, null, null);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setTextDirectionCompat(TextView textView, int textDirection) {
        textView.setTextDirection(textDirection);
    }

    /** Whether the parent is a scrolling container that delays its children's pressed state. */
    public static boolean shouldDelayPressedState(ViewParent parent) {
        return parent instanceof ViewGroup && ((ViewGroup) parent).shouldDelayChildPressedState();
    }

    public static boolean isHardwareAccelerated(View view) {
        return view.isHardwareAccelerated();
    }
}
