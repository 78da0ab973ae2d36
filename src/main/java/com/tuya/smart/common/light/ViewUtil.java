package com.tuya.smart.common.light;

import android.view.View;
import android.widget.TextView;

/** Shows and hides views and sets a text view's end drawable; a null view is left alone. */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View view) {
        setVisible(view);
    }

    public static void hide(View view) {
        setGone(view);
    }

    /** Puts the drawable at the right of the text, with no other compound drawables. */
    public static void setRightDrawable(TextView view, int drawableRes) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }

    public static void clearDrawables(TextView view) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
