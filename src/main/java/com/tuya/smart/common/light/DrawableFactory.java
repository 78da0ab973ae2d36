package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds two-state drawables for tab icons: the selected drawable while the view is selected,
 * the normal one otherwise.
 */
public final class DrawableFactory {

    private DrawableFactory() {
    }

    /** Null when either resource cannot be loaded. */
    public static Drawable createStateDrawable(Context context, int normalRes, int selectedRes) {
        Drawable normal;
        Drawable selected;
        try {
            normal = ContextCompat.getDrawable(context, normalRes);
            selected = ContextCompat.getDrawable(context, selectedRes);
        } catch (Exception e) {
            Logger4.e("DrawableFactory", "drawable not found", e);
            return null;
        }
        if (normal == null || selected == null) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
