/*
 * Formats times for a device. It uses the device's own time zone when the device has one and
 * IpcConfigStore enables device time zones, and the phone's default zone otherwise. The clock and
 * AM/PM helpers all go through getDeviceTimeZone, so they agree on which zone applies.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.icu.util.TimeZone;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.camera.utils.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public final class TimeFormatUtil {

    /**
     * The full DST savings are added to the raw offset whether or not DST is in effect, e.g. a
     * zone at +1h raw with 1h savings gives +02:00 in any season. ICU is used on API 24 and later,
     * and java.util below that; unknown ids give a zero offset on both paths.
     */
    public static String getTimeZoneOffset(String createString) {
        int zoneOffset = 0;
        int dstOffset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.util.TimeZone tz1 = android.icu.util.TimeZone.getTimeZone(createString);
            zoneOffset = tz1.getRawOffset();
            dstOffset = tz1.getDSTSavings();
        } else {
            java.util.TimeZone tz1 = SimpleTimeZone.getTimeZone(createString);
            zoneOffset = tz1.getRawOffset();
            dstOffset = tz1.getDSTSavings();
        }
        return formatOffset(zoneOffset + dstOffset);
    }

    public static String formatTime(long time, boolean use24hour, Context context, String devId) {
        String pattern = use24hour ? "HH:mm:ss" : "hh:mm:ss a";
        // No locale is given, so the default locale decides the digits and the AM/PM marker.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(getDeviceTimeZone(context, devId));
        Date date = new Date(time);
        return format.format(date);
    }

    public static String formatOffset(int offset) {
        int hour;
        int minute;
        String prefix = (offset >= 0) ? "+" : "";
        // Integer division truncates toward zero. For 19800000 ms, hour is 5 and minute is 1800000
        // / 60000 = 30, giving +05:30. For -19800000 ms, hour is -5 and %02d counts the sign in
        // its width, giving -5:30. For -30 minutes, hour is 0 and the result is 00:30.
        hour = (offset / 1000) / 3600;
        minute = (Math.abs(offset - (hour * 1000 * 3600)) / 1000) / 60;
        return prefix + String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public static java.util.TimeZone getDeviceTimeZone(Context context, String devId) {
        java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Falls back to the default zone when the device is unknown, has no timezone id, or the
        // feature is off; an unrecognized id makes getTimeZone return GMT.
        if (device != null && !TextUtils.isEmpty(device.getTimezoneId()) && IpcConfigStore.isDeviceTimeZoneEnabled()) {
            timeZone = java.util.TimeZone.getTimeZone(device.getTimezoneId());
        }
        return timeZone;
    }

    public static String getAmPmText(long now, Context context, String devId) {
        Date date = new Date(now);
        Calendar instance = Calendar.getInstance(getDeviceTimeZone(context, devId));
        instance.setTime(date);
        System.out.println(instance.get(Calendar.HOUR_OF_DAY) + "");
        int resId;
        // Hours 12 to 23 in the device's zone count as PM, and hours 0 to 11 count as AM.
        if (instance.get(Calendar.HOUR_OF_DAY) > 11) {
            resId = R.string.timer_pm;
        } else {
            resId = R.string.timer_am;
        }
        return context.getResources().getString(resId);
    }


    public static String formatClock(long time, boolean use24hour, Context context, String devId) {
        // The 12-hour pattern has no AM/PM marker; getAmPmText supplies it separately.
        String pattern = use24hour ? "HH:mm" : "hh:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(getDeviceTimeZone(context, devId));
        Date date = new Date(time);
        return format.format(date);
    }
}
