package com.tuya.smart.common.light;

import android.view.View;

/**
 * Click wiring for views.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    /** Sets the view's click listener; a null view is ignored. */
    public static void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
