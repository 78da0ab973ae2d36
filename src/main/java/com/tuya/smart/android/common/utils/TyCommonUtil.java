package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.TimeZone;

/** Language, country and time-zone of the phone. */
public final class TyCommonUtil {
    private TyCommonUtil() {
    }

    public static String getLang(Context context) {
        return TuyaUtil.getLang(context);
    }

    public static boolean isZh(Context context) {
        return TuyaUtil.isZh(context);
    }

    public static String getCountryCode(Context context, String defaultCode) {
        return TuyaUtil.getCountryCode(context, defaultCode);
    }

    /** The id of the phone's time zone, e.g. "Europe/Berlin". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** Converts dp to whole pixels with the display density. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
