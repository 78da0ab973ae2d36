/*
 * Scales dp by the display density and adds 0.5 so that an int cast rounds to nearest: 10 dp at
 * density 1.5 gives 15.5, which casts to 15.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public class DensityConverter {
    /**
     * dp转px
     */
    public static float dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

}
