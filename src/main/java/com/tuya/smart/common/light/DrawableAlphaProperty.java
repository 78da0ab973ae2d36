/*
 * Exposes a drawable's alpha as an animatable Integer property. From API 19 it reads alpha
 * straight from the drawable. Below API 19 it remembers each value it sets in a weak map, so that
 * reads return the last value set.
 */
package com.tuya.smart.common.light;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {

    // Fallback implementation that allows us to animate the alpha value of a drawable below API 19.
    public static final Property<Drawable, Integer> ALPHA_PROPERTY = new DrawableAlphaProperty();
    /**
     * Weak keys let cached drawables be garbage-collected, and entries are only written below API
     * 19.
     */
    public final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return drawable.getAlpha();
        } else if (alphaCache.containsKey(drawable)) {
            return alphaCache.get(drawable);
        }
        // Below API 19, a drawable never set through this property reads as fully opaque, 255.
        return 255;
    }

    @Override
    public void set(final Drawable drawable, final Integer value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alphaCache.put(drawable, value);
        }
        drawable.setAlpha(value);
    }
}
