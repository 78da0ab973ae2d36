package com.tuya.smart.common.light;

// Reads styled attributes for the view helpers (ElevationUtils).

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledAttrs {
    private StyledAttrs() {
    }

    /**
     * The attributes of the given set, resolved against the default style attribute and resource;
     * the caller recycles the array.
     */
    public static TypedArray obtainAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
