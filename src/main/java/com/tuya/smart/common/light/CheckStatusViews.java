package com.tuya.smart.common.light;

import android.view.View;

/**
 * Shows the check status icon of a settings row: NONE hides it, ON and OFF show it, OFF also clears its
 * selected state.
 */
public final class CheckStatusViews {

    private CheckStatusViews() {
    }

    public static void applyNone(View view) {
        ViewUtil.setGone(view);
    }

    public static void applyOn(View view) {
        ViewUtil.setVisible(view);
    }

    public static void applyOff(View view) {
        ViewUtil.setVisible(view);
        if (view != null) {
            view.setSelected(false);
        }
    }
}
