/*
 * Formats a Date as a 14-digit UTC timestamp in yyyyMMddHHmmss order, using two number formats set
 * up once when the class loads; for example, the epoch instant gives 19700101000000.
 */
package com.tuya.smart.common.light;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateFormatter {

    public static NumberFormat twoDigitFormat = null;
    public static NumberFormat yearFormat = null;

    static {
        //twoDigitFormat is used to format the month, day, hour, minute and second
        twoDigitFormat = new DecimalFormat();
        twoDigitFormat.setMinimumIntegerDigits(2);

        yearFormat = new DecimalFormat();
        yearFormat.setMinimumIntegerDigits(4);
        // Without this, a year such as 2024 would print with a grouping separator.
        yearFormat.setGroupingUsed(false);
    }

    public static String formatTimestamp(Date t) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar utc = new GregorianCalendar(tz);
        StringBuffer sb = new StringBuffer();

        utc.setTime(t);
        // Calendar months count from 0, hence the +1; each later field is zero-padded to two
        // digits.
        sb.append(yearFormat.format(utc.get(Calendar.YEAR)))
                .append(twoDigitFormat.format(utc.get(Calendar.MONTH) + 1))
                .append(twoDigitFormat.format(utc.get(Calendar.DAY_OF_MONTH)))
                .append(twoDigitFormat.format(utc.get(Calendar.HOUR_OF_DAY)))
                .append(twoDigitFormat.format(utc.get(Calendar.MINUTE)))
                .append(twoDigitFormat.format(utc.get(Calendar.SECOND)));

        return sb.toString();
    }
}
