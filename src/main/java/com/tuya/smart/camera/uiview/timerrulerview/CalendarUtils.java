package com.tuya.smart.camera.uiview.timerrulerview;

import java.util.Calendar;
import java.util.TimeZone;

/** Day-boundary helpers for the time ruler, in milliseconds since epoch. */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static long getCurrentTimeMillSeconds(TimeZone timeZone) {
        return Calendar.getInstance(timeZone).getTimeInMillis();
    }

    /** Start (00:00:00.000) of the day holding the given time, in the given time zone. */
    public static long getTodayStart(long timeMillis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** End of the day holding the given time: the start of the next day, in the given time zone. */
    public static long getTodayEnd(long timeMillis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getTodayStart(timeMillis, timeZone));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** Same as getTodayEnd in the default time zone. */
    public static long getTodayEnd(long timeMillis) {
        return getTodayEnd(timeMillis, TimeZone.getDefault());
    }
}
