package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.scene.schedule.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Utility class for date-related operations in scheduling.
 */
public class ScheduleDateUtils {

    /**
     * Get the number of days in the specified month and year.
     * @param year The year.
     * @param month The month (0-based, January = 0).
     * @return The number of days in the month.
     */
    public static int getDaysInMonth(int year, int month) {
        // Fields are set first and only computed on roll, so day 1 takes effect together with the
        // new year and month.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back wraps to the last day of the same month without changing the month,
        // e.g. month 1 in a leap year gives 29.
        cal.roll(Calendar.DAY_OF_MONTH, -1); // Roll back to the last day of the same month
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get the current date in YYYYMMDD format.
     * @return The current date as a string.
     */
    public static String getCurrentDateString() {
        int[] currentDate = getCurrentDate();
        // Only month and day are padded, so month 3 and day 7 end in 0307. The year is written as
        // is.
        return currentDate[0] + formatTwoDigits(currentDate[1]) + formatTwoDigits(currentDate[2]);
    }

    /**
     * Get the current date as an array [year, month (1-based), day].
     * @return An array representing [year, month, day].
     */
    public static int[] getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return new int[]{
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH)
        };
    }

    /**
     * Format a number to two digits with leading zero if needed.
     * @param number The number to format.
     * @return The formatted string.
     */
    public static String formatTwoDigits(int number) {
        // Always Latin digits, whatever the default locale, as the results are also sent and
        // parsed. Numbers of three or more digits are not cut, and -1 gives "-1".
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * Get localized month names.
     * @param context The context for resource access.
     * @return Array of localized month names.
     */
    public static String[] getLocalizedMonthNames(Context context) {
        // Index 0 is January, matching the 0-based Calendar.MONTH.
        String[] months = new String[monthNameResIds.length];
        for (int i = 0; i < monthNameResIds.length; i++) {
            months[i] = context.getString(monthNameResIds[i]);
        }
        return months;
    }

    // Month name resource IDs
    public static final int[] monthNameResIds = {
        R.string.ty_schedule_date_january,
        R.string.ty_schedule_date_february,
        R.string.ty_schedule_date_march,
        R.string.ty_schedule_date_april,
        R.string.ty_schedule_date_may,
        R.string.ty_schedule_date_june,
        R.string.ty_schedule_date_july,
        R.string.ty_schedule_date_august,
        R.string.ty_schedule_date_september,
        R.string.ty_schedule_date_october,
        R.string.ty_schedule_date_november,
        R.string.ty_schedule_date_december
    };
}
