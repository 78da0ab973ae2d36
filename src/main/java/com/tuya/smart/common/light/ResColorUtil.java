// Resolves colour resources for list adapters.
package com.tuya.smart.common.light;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ResColorUtil {

    private ResColorUtil() {
    }

    /**
     * ContextCompat chooses the platform call that fits the device's API level; an unknown id
     * throws.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
