/*
 * Accepts input only when both strings are non-empty, input contains validPrefix anywhere, and the
 * piece after the last underscore is a number, for example "lamp_12" with prefix "lamp".
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

public class UnderscoreSuffixUtil {
    public static boolean isSuffixValid(String validPrefix, String input) {
        if (!TextUtils.isEmpty(validPrefix) && !TextUtils.isEmpty(input)) {
            String[] splits = input.split("_");
            return splits != null && splits.length != 0 && input.contains(validPrefix) && NumberCheckUtil.isNumber(splits[splits.length - 1]);
        } else return false;
    }
}
