package com.tuya.smart.common.light;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Click wiring and background setting for views; a null view is ignored.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    /** Sets the view's click listener. */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets the view's background drawable. */
    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
