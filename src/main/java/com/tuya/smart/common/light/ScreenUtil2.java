/*
 * Reports screen width in density-independent pixels by dividing pixel width by density and
 * truncating, so 1080 px at density 3.0 gives 360; it returns 0 when there is no window manager.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtil2 {

    public static int getScreenWidthDp(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return (int)(metrics.widthPixels / metrics.density);
    }
}
