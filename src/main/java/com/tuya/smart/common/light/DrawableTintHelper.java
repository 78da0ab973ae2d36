/* Tints drawables: a mutable wrapped copy with a tint list or colour and a blend mode. */
package com.tuya.smart.common.light;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintHelper {

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, tint);
        DrawableCompat.setTintMode(wrapped, mode);
        return wrapped;
    }

    public static Drawable tint(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
    }
}
