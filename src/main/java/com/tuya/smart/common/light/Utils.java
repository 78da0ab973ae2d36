// Drawing helpers of the chart copies: converts density-independent sizes to pixels.
package com.tuya.smart.common.light;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /** dp to pixels with the screen's density (1 dp is 1 px at mdpi). */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
