// Checks text that must be a whole number (a dp code's numeric suffix such as the "2" of "switch_2").
package com.tuya.smart.common.light;

import android.text.TextUtils;

public final class NumberCheckUtil {
    private NumberCheckUtil() {
    }

    /** True when the text is one or more decimal digits. */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && text.chars().allMatch(c -> c >= '0' && c <= '9');
    }
}
