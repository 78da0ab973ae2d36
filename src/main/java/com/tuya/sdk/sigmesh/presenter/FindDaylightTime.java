package com.tuya.sdk.sigmesh.presenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Find Daylight Time
 * This code uses a binary search to locate the daylight saving time range of a year.
 */
public class FindDaylightTime {

    // a moment in daylight saving time, -1 if none was found
    public long summerTimeMillis = -1;

    // a moment outside daylight saving time, -1 if none was found
    public long nonSummerTimeMillis = -1;

    /**
     * Get one year daylight time
     * @param year year, e.g. 2018
     * @param tz TimeZone
     * @return DayLightTime
     */
    public static DaylightTime findDaylightTime(int year, TimeZone tz) {

        // Both bounds are midnight on January 1 as computed by getYearBeginMillis. The searches
        // below treat them as the span of the year.
        long yearOfBeginMills = getYearBeginMillis(year);
        long nextYearOfBeginMills = getYearBeginMillis(year + 1);
        DaylightTime daylightTime = new DaylightTime();
        // Zones without daylight saving get a DaylightTime whose fields stay null.
        if(!tz.useDaylightTime()) {
            return daylightTime;
        }

        if(tz.inDaylightTime(new Date(yearOfBeginMills)) && tz.inDaylightTime(new Date(nextYearOfBeginMills))) {
            // if inDaylight is true at the beginning and end of the year, the
            // daylight time range wraps around the year boundary, so look for a
            // moment when daylight is false first
            FindDaylightTime findSummerTime = new FindDaylightTime();
            findSummerTime.findNonSummerTime(tz, yearOfBeginMills, nextYearOfBeginMills);
            long nonSummerDaylightMillis = findSummerTime.nonSummerTimeMillis;

            if(nonSummerDaylightMillis == -1) {
                // no non-daylight time found, treat the whole year as daylight time
                daylightTime.beginDaylightTime = yearOfBeginMills;
                // The end is stored exclusive, one past the start of the next year.
                daylightTime.endDaylightTime   = nextYearOfBeginMills + 1;
            } else {
                // In this wrapped case the end is searched before the daylight-free moment and the
                // begin after it. So beginDaylightTime is later than endDaylightTime.
                long anotherSideDaylightMillis = findLastSummerTime(tz, yearOfBeginMills, nonSummerDaylightMillis);
                daylightTime.beginDaylightTime = findFirstSummerTime(tz, nonSummerDaylightMillis, nextYearOfBeginMills);
                daylightTime.endDaylightTime = anotherSideDaylightMillis + 1;
            }

        } else {
            // normal order is "yearBegins ... summerTimeMillis ... nextYearBegins"
            FindDaylightTime findSummerTime = new FindDaylightTime();
            // summerTimeMillis stays -1 when no probe lands in daylight time. Both result fields
            // then stay null.
            findSummerTime.findSummerTime(tz, yearOfBeginMills, nextYearOfBeginMills);
            long summerDaylightMillis = findSummerTime.summerTimeMillis;

            if (summerDaylightMillis != -1) {
                // find the summer time begin in [yearOfBeginMills, summerDaylightMillis]
                long anotherSideBeginMillis = findFirstSummerTime(tz, yearOfBeginMills, summerDaylightMillis);
                // find the summer time end in [summerDaylightMillis, nextYearOfBeginMills]
                long anotherSideEndMillis = findLastSummerTime(tz, summerDaylightMillis, nextYearOfBeginMills);
                daylightTime.beginDaylightTime = anotherSideBeginMillis;
                // The end is stored exclusive: the last daylight millisecond plus one.
                daylightTime.endDaylightTime = anotherSideEndMillis + 1;
            }
        }
        return daylightTime;
    }

    /**
     * Find first summer time between begin and end
     * @param tz TimeZone
     * @param begin begin time mills
     * @param end end time mills
     * @return first summer time, or -1 if none
     */
    public static long findFirstSummerTime(TimeZone tz, long begin, long end) {
        long nextSummerTimeMillis = -1;
        // Narrows toward the switch from false to true. The loop ends with end == begin + 1. For
        // example, begin 0 and end 10 probe 5, then 2 or 7, and so on.
        while (begin + 1 < end) {
            // Written this way so the sum of two large millisecond values cannot overflow.
            long middle = begin + (end - begin) / 2;
            if (tz.inDaylightTime(new Date(middle))) {
                end = middle;
            } else {
                begin = middle;
            }
        }

        // begin is checked first, so the earlier of the two adjacent candidates wins. The result
        // is -1 when neither is in daylight time.
        if (tz.inDaylightTime(new Date(begin))) {
            nextSummerTimeMillis = begin;
        } else if(tz.inDaylightTime(new Date(end))) {
            nextSummerTimeMillis = end;
        }
        return nextSummerTimeMillis;
    }

    /**
     * Find last summer time between begin and end
     * @param tz TimeZone
     * @param begin begin time mills
     * @param end end time mills
     * @return last summer time, or -1 if none
     */
    public static long findLastSummerTime(TimeZone tz, long begin, long end) {
        long nextSummerTimeMillis = -1;
        // Mirror of findFirstSummerTime: begin stays on the daylight side while the loop narrows
        // toward the switch from true to false.
        while (begin + 1 < end) {
            long middle = begin + (end - begin)/2;
            if (tz.inDaylightTime(new Date(middle))) {
                begin = middle;
            } else {
                end = middle;
            }
        }

        // end is checked first, so the later of the two adjacent candidates wins.
        if (tz.inDaylightTime(new Date(end))) {
            nextSummerTimeMillis = end;
        } else if(tz.inDaylightTime(new Date(begin))) {
            nextSummerTimeMillis = begin;
        }
        return nextSummerTimeMillis;
    }

    /**
     * Find non summer time between begin and end，return that when daylight saving is false.
     * @param tz timezone
     * @param begin begin time mills
     * @param end end time mills
     */
    private void findNonSummerTime(TimeZone tz, long begin, long end) {
        if(begin >= end) {
            return ;
        }
        long middle = begin + (end - begin)/2;
        if(!tz.inDaylightTime(new Date(middle))) {
            nonSummerTimeMillis = middle;
            return ;
        }
        findNonSummerTime(tz, begin, middle);
        findNonSummerTime(tz, middle + (28L * 24 * 60 * 60 * 1000), end);
    }

    /**
     * Find summer time between begin and end，return that when daylight saving is true.
     * @param tz timezone
     * @param begin begin time mills
     * @param end end time mills
     */
    private void findSummerTime(TimeZone tz, long begin, long end) {
        // Empty or inverted ranges end the recursion. The 28-day skip below can produce such a
        // range.
        if(begin >= end) {
            return ;
        }
        long middle = begin + (end - begin)/2;
        if(tz.inDaylightTime(new Date(middle))) {
            summerTimeMillis = middle;
            return ;
        }
        // Both halves are searched after a miss, and each hit overwrites summerTimeMillis. The
        // field therefore holds the last hit visited, not necessarily the earliest.
        findSummerTime(tz, begin, middle);

        // continue searching 28 days after the middle
        findSummerTime(tz, middle + (28L * 24 * 60 * 60 * 1000), end);
    }

    /**
     * Get begin timestamp of year
     * @param year year value
     * @return return begin timestamp of year
     */
    public static long getYearBeginMillis(int year) {
        // Calendar.getInstance() uses the default time zone, so the result depends on it. Every
        // field below the year is reset, so the current instant leaves no trace.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Both fields are null when no range is found. endDaylightTime is exclusive.
     */
    public static class DaylightTime {
        // daylight saving time begin timestamp
        public Long beginDaylightTime;

        // daylight saving time end timestamp
        public Long endDaylightTime;

        public String timeToString(Long time) {
            if(time == null) {
                return "";
            }
            // A new formatter per call keeps this free of shared state, since SimpleDateFormat is
            // not thread-safe. Output is in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new Date(time));
        }

        @Override
        public String toString() {
            return "DaylightTime{" +
                    "beginDaylightTime=" + beginDaylightTime +
                    " = " + timeToString(beginDaylightTime) +
                    ", endDaylightTime=" + endDaylightTime +
                    " = " + timeToString(endDaylightTime) +
                    '}';
        }
    }

}
