/*
 * Static date helpers: pattern-based formatting of epoch milliseconds, weekday arithmetic from
 * year, month and day, and clock-time formatting that follows the device's 12/24-hour system
 * setting.
 */
package com.tuya.smart.common.light;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    public static String formatDate(long date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long is formatted without building a Date.
        return format.format(date);
    }

    /**
     * 根据年月日计算星期，1 表示星期一，7 表示星期日
     */
    public static int getWeekday(int year, int month, int day) {
        int week = 1;
        // January and February are counted as months 13 and 14 of the previous year, so a leap day
        // falls at the end of the counted year.
        if( month == 1 || month == 2) {
            month += 12;
            year--;
        }
        int temp = 0;
        temp = (month + 1)*3 / 5;
        temp += day + 2*month + year + year/4 - year / 100 + year/400;
        // The sum modulo 7 maps 0 to 1 (Monday) up to 6 to 7 (Sunday); a negative sum gives a
        // negative remainder that no case matches, so the default 1 is returned.
        switch(temp % 7) {
            case 0:
                week = 1;
                break;
            case 1:
                week = 2;
                break;
            case 2:
                week = 3;
                break;
            case 3:
                week = 4;
                break;
            case 4:
                week = 5;
                break;
            case 5:
                week = 6;
                break;
            case 6:
                week =7;
                break;
        }
        return week;
    }

    public static String formatTime(Context context,long time){
        String hourformat = "24";
        ContentResolver cv = context.getContentResolver();
        String strTimeFormat = android.provider.Settings.System.getString(cv,
                android.provider.Settings.System.TIME_12_24);
        // A missing or empty setting keeps the 24-hour default.
        if (strTimeFormat != null
                && TextUtils.isEmpty(strTimeFormat) == false) {
            hourformat = strTimeFormat;
        }
        String _24pattern = "HH:mm";
        String _12pattern = "aa h:mm";
        SimpleDateFormat format = null;
        // Only the exact value "12" selects the AM/PM pattern, with the marker before the hour;
        // any other value uses HH:mm.
        if (hourformat.equals("12")) {
            format = new SimpleDateFormat(_12pattern);
        } else {
            format = new SimpleDateFormat(_24pattern);
        }
        return  format.format(new Date(time));
    }
}
