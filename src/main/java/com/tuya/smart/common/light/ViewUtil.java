package com.tuya.smart.common.light;

import android.view.View;

/** Shows and hides views; a null view is left alone. */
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
}
