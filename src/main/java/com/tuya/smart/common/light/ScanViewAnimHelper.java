// Shows, hides and swaps the views of the BLE scan screen.
package com.tuya.smart.common.light;

import android.content.Context;
import android.view.View;

public final class ScanViewAnimHelper {
    private ScanViewAnimHelper() {
    }

    /** Hides the first view and shows the second. */
    public static void switchViews(Context context, View hide, View show) {
        hideView(context, hide);
        showView(context, show);
    }

    public static void showView(Context context, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(Context context, View view) {
        view.setVisibility(View.GONE);
    }
}
