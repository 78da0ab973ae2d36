/*
 * Converts between second counts and hour/minute/second arrays, and renders durations, day labels
 * and 12-hour clock times as text using localized unit strings. The formatting helpers take
 * strings from the passed Context, but formatAmPm fetches them from
 * ServiceLocator3.getApplication(). String times are expected as zero-padded "HH:mm", since both
 * time comparisons are plain lexicographic string comparisons.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.scene.R;

public class TimeUtil {
    /**
     * Integer division splits the count, e.g. 3725 gives {3725/3600=1, 3725/60%60=2, 3725%60=5}.
     */
    public static int[] toHmsArray(int secondsCount) {
        return new int[]{secondsCount / 3600, secondsCount / 60 % 60, secondsCount % 60};
    }

    public static String formatHms(Context context, int[] hms) {
        // An all-zero array still yields "0" plus the seconds unit, so the result is never empty;
        // otherwise zero parts are dropped, e.g. {1,0,5} gives "1"+hour+"5"+second.
        if (hms[0] == 0 && hms[1] == 0 && hms[2] == 0) {
            return "0" + context.getResources().getString(R.string.ty_countdown_second);
        }

        return (hms[0] == 0 ? "" : (hms[0] + context.getResources().getString(R.string.ty_countdown_hour)))
                + (hms[1] == 0 ? "" : (hms[1] + context.getResources().getString(R.string.ty_countdown_minute)))
                + (hms[2] == 0 ? "" : (hms[2] + context.getResources().getString(R.string.ty_countdown_second)));
    }

    /**
     * Inverse of toHmsArray, e.g. {1,2,5} gives 3600+120+5=3725.
     */
    public static int toSeconds(int[] hms) {
        return hms[0] * 60 * 60 + hms[1] * 60 + hms[2];
    }

    public static String formatSeconds(Context context, int seconds) {
        return formatHms(context, toHmsArray(seconds));
    }

    public static String formatDayOffset(Context context, String localHHmm, String timezoneHHmm) {
        // A timezone time that sorts before the local time means the next day, e.g. "01:00"
        // against local "23:00".
        if (timezoneHHmm.compareTo(localHHmm) < 0) {
            return context.getResources().getString(R.string.scene_next_day);
        } else {
            return context.getResources().getString(R.string.scene_today);
        }
    }

    public static String formatAmPm(String time) {
        String[] a = time.split(":");
        String h = a[0];
        // Anything sorting before "12:00" is AM; hour "00" is shown as 12, e.g. "00:30" gives AM
        // 12:30.
        if (time.compareTo("12:00") < 0) {
            if (TextUtils.equals(h, "00")) {
                return ServiceLocator3.getApplication().getString(R.string.timer_am) + " 12:" + a[1];
            } else {
                return ServiceLocator3.getApplication().getString(R.string.timer_am) + " " + time;
            }
        } else {
            // "24:00" is treated as noon-like PM 12:00, and "12:xx" keeps its hour unchanged.
            if (TextUtils.equals(time, "24:00")) {
                return ServiceLocator3.getApplication().getString(R.string.timer_pm) + " 12:00";
            } else if (TextUtils.equals(h, "12")) {
                return ServiceLocator3.getApplication().getString(R.string.timer_pm) + " " + time;
            } else {
                // Afternoon hours drop 12 with no zero padding, e.g. "13:05" gives PM 1:05.
                int hour = Integer.valueOf(h) - 12;
                return ServiceLocator3.getApplication().getString(R.string.timer_pm) + " " + hour + ":" + a[1];
            }
        }
    }

    /**
     * Writes hours to target[0] and minutes to target[1], so target needs at least two slots;
     * empty or null input gives 0,0, e.g. "135" gives 2 and 15, and non-numeric text throws
     * NumberFormatException.
     */
    public static void parseMinutesInto(String minutesCount, int[] target) {
        if (TextUtils.isEmpty(minutesCount)) {
            target[0] = 0;
            target[1] = 0;
        } else {
            int minutes = Integer.parseInt(minutesCount);
            if (minutes >= 60) {
                target[0] = minutes / 60;
                target[1] = minutes % 60;
            } else {
                target[0] = 0;
                target[1] = minutes;
            }
        }
    }
}
