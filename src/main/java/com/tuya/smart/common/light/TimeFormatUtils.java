/*
 * Formats timestamps as text with SimpleDateFormat, creating a new formatter on every call.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    /**
     * ts is in seconds and is scaled to milliseconds, so a ts of 90 formats the instant 90000 ms
     * after the epoch; the pattern uses the default locale.
     */
    public static String formatTimestamp(long ts, String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(ts * 1000l);
    }

    /**
     * Here timestamp is already in milliseconds. Only a system setting of exactly "12" selects a
     * 12-hour form; an unset setting falls through to HH:mm:ss.
     */
    public static String formatTimeOfDay(Context context, long timestamp){
        SimpleDateFormat sdf = null;
        if ("12".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24))){
            // adjust by language.
            if (Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())){
                // A Chinese default language puts the day-period marker before the time; any other
                // language gets English markers after it.
                sdf = new SimpleDateFormat("a h:mm:ss");
            } else {
                sdf = new SimpleDateFormat("h:mm:ss a", Locale.ENGLISH);
            }
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss");
        }
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /** timeMillis is in milliseconds: the date, then the time of day in the system's 12/24-hour setting. */
    public static String formatTimestamp(Context context, long timeMillis) {
        // The date part follows the default locale, and the time part reuses formatTimeOfDay,
        // joined by a single space.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        return date + " " + formatTimeOfDay(context, timeMillis);
    }
}
