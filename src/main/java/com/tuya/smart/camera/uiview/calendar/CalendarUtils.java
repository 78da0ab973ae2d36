package com.tuya.smart.camera.uiview.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Day-string helpers for the playback calendar. Days are "yyyyMMdd" strings, as the playback models keep them. */
public final class CalendarUtils {

    private static final String DAY_PATTERN = "yyyyMMdd";
    private static final String TITLE_PATTERN = "yyyy-MM-dd";

    private CalendarUtils() {
    }

    private static Date parse(String day) {
        if (day == null || day.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.US);
            format.setLenient(false);
            return format.parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String shift(String day, int days) {
        Date date = parse(day);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(calendar.getTime());
    }

    /** The day after the given one, or null when the day cannot be read. */
    public static String nextDay(String day) {
        return shift(day, 1);
    }

    /** The day before the given one, or null when the day cannot be read. */
    public static String preDay(String day) {
        return shift(day, -1);
    }

    /** {year, month (1-12), day of month} of the given day; {0, 0, 0} when it cannot be read. */
    public static int[] getCurrentDateArray(String day) {
        Date date = parse(day);
        if (date == null) {
            return new int[]{0, 0, 0};
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** The day as a title ("yyyy-MM-dd"); the input unchanged when it cannot be read. */
    public static String parseDay(String day) {
        Date date = parse(day);
        return date == null ? day : new SimpleDateFormat(TITLE_PATTERN, Locale.US).format(date);
    }
}
