// The phone's current UTC offset in hundredths of an hour (UTC+8 -> 800, UTC+5:30 -> 550).
package com.tuya.sdk.ble.core.utils;

import java.util.TimeZone;

public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    public static int getTimeZoneIntValueBy100Times() {
        int offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return Math.round(offsetMillis / 36000f);
    }
}
