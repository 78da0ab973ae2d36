package com.tuya.smart.common.light;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

/**
 * SRC_ATOP keeps the target's alpha, so the color tints only the pixels already drawn.
 */
public class SrcAtopColorFilter extends PorterDuffColorFilter {

    /**
     * Create a color filter that uses the specified color and SRC_ATOP Porter-Duff mode.
     *
     * @param color The ARGB source color used with the specified Porter-Duff mode
     */
    public SrcAtopColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
