package com.tuya.smart.common.light;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times of day and dates for camera settings rows, in the phone's 12- or 24-hour style. */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** A time of day given as "HH:mm", shown in the phone's style; other text is returned as it is. */
    public static String formatTime(String hourMinute, Context context) {
        if (hourMinute == null) {
            return "";
        }
        String[] parts = hourMinute.trim().split(":");
        if (parts.length < 2) {
            return hourMinute;
        }
        try {
            return formatTime(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), context);
        } catch (NumberFormatException e) {
            return hourMinute;
        }
    }

    /** A time of day shown as "HH:mm" on 24-hour phones, otherwise as "h:mm AM/PM". */
    public static String formatTime(int hour, int minute, Context context) {
        boolean is24 = context == null || DateFormat.is24HourFormat(context);
        if (is24) {
            return padTwoDigits(hour) + ":" + padTwoDigits(minute);
        }
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return h + ":" + padTwoDigits(minute) + (hour < 12 ? " AM" : " PM");
    }

    /** A number of at least two digits: 7 -> "07". */
    public static String padTwoDigits(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /** A time in milliseconds formatted with the given pattern in the phone's time zone. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A time in milliseconds formatted with the given pattern in the given time zone. */
    public static String formatDate(long timeMillis, String pattern, java.util.TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(timeMillis));
    }
}
