/*
 * Converts seconds to and from hour, minute and second parts, and converts 24-hour "HH:mm" strings
 * to 12-hour text. It also picks a today or next-day label for a time range, and formats a time
 * zone's GMT offset. The 12-hour conversions decide AM versus PM by comparing the whole string
 * with "12:60" character by character, so they expect a two-digit hour. Labels come from string
 * resources, reached through a passed Context or through the application held by AppContextHolder.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.uispecs.uitls.R;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static int[] splitSeconds(int time) {

        int[] ints = new int[3];

        // Example: 3725 gives 3725/3600 = 1 hour, 3725/60 % 60 = 62 % 60 = 2 minutes and 3725 % 60
        // = 5 seconds, so {1, 2, 5}; hours do not wrap at 24.
        int hours = time / 3600;
        ints[0] = hours;
        int minute = time / 60 % (60);
        ints[1] = minute;
        int second = time % 60;
        ints[2] = second;
        return ints;
    }

    public static String to12HourTime(String time24hour) {
        String[] split = time24hour.split(":");
        String hour = split[0];// hour in 24-hour format
        String timeInHour12 = null;

        // Traces: "00:40" becomes "12:40", "09:15" becomes "9:15" because parsing drops the
        // leading zero, "12:30" stays AM as "12:30" since '3' < '6', and "18:45" is PM and becomes
        // "6:45".
        if (time24hour.compareTo("12:60") < 0) { // am
            if (Integer.parseInt(hour) == 0) {
                timeInHour12 = "12:" + split[1];
            } else {
                timeInHour12 = Integer.valueOf(split[0]) + ":" + split[1];
            }
        } else { // pm
            if (TextUtils.equals(time24hour, "24:00")) {
                timeInHour12 = "12:00";
            } else {
                int hour12 = Integer.valueOf(hour) - 12;
                timeInHour12 = hour12 + ":" + split[1];
            }
        }
        return timeInHour12;
    }

    public static String toAmPmLabel(String time24Hour) {
        String[] split = time24Hour.split(":");
        String hour = split[0];// hour in 24-hour format
        String timeInHour12WithAmPm = null;
        // AM times keep the original text with its leading zero, for example "09:15" becomes the
        // AM label plus " 09:15". PM hours are recomputed instead, so "18:05" becomes the PM label
        // plus " 6:05".
        if (time24Hour.compareTo("12:60") < 0) { // am
            if (Integer.parseInt(hour) == 0) {
                timeInHour12WithAmPm = AppContextHolder.getApplication().getString(R.string.timer_am) + " " + "12:" + split[1];
            } else {
                timeInHour12WithAmPm = AppContextHolder.getApplication().getString(R.string.timer_am) + " " + time24Hour;
            }
        } else { // pm
            if (TextUtils.equals(time24Hour, "24:00")) {
                timeInHour12WithAmPm = AppContextHolder.getApplication().getString(R.string.timer_pm) + " " + "12:00";
            } else {
                int hour12 = Integer.valueOf(hour) - 12;
                timeInHour12WithAmPm = AppContextHolder.getApplication().getString(R.string.timer_pm) + " " + hour12 + ":" + split[1];
            }
        }
        return timeInHour12WithAmPm;
    }

    public static int toSeconds(int[] time) {
        // This is the inverse of splitSeconds: {1, 2, 5} gives 3600 + 120 + 5 = 3725.
        int seconds = time[0] * 60 * 60 + time[1] * 60 + time[2];

        return seconds;
    }

    public static String getDayLabel(Context context, String startTime, String endTime) {
        String dayLabel;
        // The strings are compared as text. An end of "01:00" before a start of "22:00" means the
        // range crosses midnight and gets the next-day label; equal times count as today.
        if (endTime.compareTo(startTime) < 0) {
            dayLabel = context.getResources().getString(R.string.scene_next_day);
        } else {
            dayLabel = context.getResources().getString(R.string.scene_today);
        }
        return dayLabel;
    }

    public static String getTimeRangeLabel(Context context, boolean is24Hour, int startTimeType, int endTimeType, String startTime, String endTime) {
        String dayLabel;
        // When is24Hour is true, each time is first rebuilt by formatHour24 from its type and
        // string; otherwise both strings are compared as given.
        if (is24Hour) {
            dayLabel = getDayLabel(context, formatHour24(startTimeType, startTime), formatHour24(endTimeType, endTime));
        } else {
            dayLabel = getDayLabel(context, startTime, endTime);
        }
        return dayLabel;

    }

    /**
     * Builds a zero-padded "HH:mm" by adding 12 times the type to the parsed hour. Type 1 with
     * "6:30" gives 12 + 6 = 18, so "18:30". A time without a colon keeps "00" minutes, and an
     * empty or null time gives "00:00".
     */
    public static String formatHour24(int timeAmOrPm, String time) {
        int pmStart = 12;
        String resHour;
        String resDividerChar = ":";
        String resMinute;
        int hour = 12;
        // 6:30
        // 18:30
        if (!TextUtils.isEmpty(time)) {
            String[] hourTime = time.split(":");
            int hourParse = Integer.parseInt(hourTime[0]);
            if (timeAmOrPm == 0 || timeAmOrPm == 1) {
                // For types 0 and 1, the exact text "12" becomes hour 0. So type 0 with "12:15"
                // gives "00:15", and type 1 with "12:15" gives 12 + 0, so "12:15".
                if (TextUtils.equals(hourTime[0], hour + "")) {
                    hourParse = 0;
                }
            }
            String minute = "00";
            if (hourTime.length == 2) minute = hourTime[1];
            int hourVal = timeAmOrPm * pmStart + hourParse;
            // Locale.US keeps the digits ASCII whatever the device locale is.
            resHour = String.format(Locale.US, "%02d", hourVal);
            resMinute = minute;
        } else {
            resHour = "00";
            resMinute = "00";
        }
        return resHour + resDividerChar + resMinute;

    }

    public static String getGmtOffsetLabel(String timezoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
        // getRawOffset leaves out daylight saving time, and an unknown id yields GMT, so
        // "(GMT+00:00)". toHours truncates toward zero: an offset of -5:30 gives hours -5 and
        // minutes |-330 - (-300)| = 30.
        long hours = TimeUnit.MILLISECONDS.toHours(timeZone.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(timeZone.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));
        long hoursFinal = hours >= 0 ? hours : hours;
        long minutesFinal = hours >= 0 ? minutes : minutes;
        // An offset of +5:30 prints "(GMT+05:30)". For negative hours, %03d counts the sign in its
        // width, so -5 becomes "-05" and the result is "(GMT-05:30)".
        return hoursFinal >= 0 ? String.format("(GMT+%02d:%02d)", hoursFinal, minutesFinal) : String.format("(GMT%03d:%02d)", hoursFinal, minutesFinal);
    }
}
