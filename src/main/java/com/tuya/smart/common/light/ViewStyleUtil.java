package com.tuya.smart.common.light;

import android.view.View;

/** The two looks of the room tab strip of the home page: shown (default) or hidden (alternate). */
public final class ViewStyleUtil {

    private ViewStyleUtil() {
    }

    public static void applyDefaultStyle(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void applyAlternateStyle(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
