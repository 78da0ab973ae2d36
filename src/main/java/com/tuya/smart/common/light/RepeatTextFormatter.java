/*
 * Turns a schedule's repeat rule and time strings into display text. formatRepeat picks by rule
 * type between a one-off date, a weekly rule and a yearly date, and formatDate and
 * formatWeekRepeat do the work. formatTime parses an "HH:mm" string into hour, minute and AM/PM
 * through a Calendar and hands them to formatClock. formatClock shows either a 12-hour form with
 * an AM/PM label or a 24-hour form. Input of the wrong length yields an empty string.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.schedule.RepeatExprBean;
import com.tuya.smart.scene.schedule.R;

import java.util.Calendar;
import java.util.List;

public class RepeatTextFormatter {
    /**
     * 获取日程格式化
     *
     * @param content 上下文
     * @param bean    对象
     */
    public static String formatRepeat(Context content, RepeatExprBean bean, boolean isDetail) {
        String repeatText = "";
        // Type 0, and any value other than 1 to 3, leaves the result empty.
        switch (bean.getType()) {
            case 0:
                break;
            case 1:
                repeatText = formatDate(content, bean);

                break;
            case 2:
                //每周重复
                repeatText = formatWeekRepeat(content, bean, isDetail);
                break;
            case 3:
                //每年重复
                repeatText = formatDate(content, bean);

                break;
        }

        return repeatText;
    }

    /**
     * 按周重复
     *
     * @param bean     对象
     * @param isDetail 是否列出具体的星期
     * @return 格式化字符
     */
    public static String formatWeekRepeat(Context context, RepeatExprBean bean, boolean isDetail) {
        if (isDetail) {
            List<String> repeats = RepeatDayFormatter.formatRepeatDays(context, bean.getLoops());
            // When the day list has all seven entries, the single every-day string replaces them.
            if (repeats.size() == 7) {
                return context.getString(R.string.ty_schedule_every_day);
            }
            StringBuilder builder = new StringBuilder();
            // Entries are joined by single spaces with none at the end, so a, b, c gives "a b c".
            for (int i = 0; i < repeats.size(); i++) {
                builder.append(repeats.get(i));
                if (i != repeats.size() - 1) {
                    builder.append(" ");
                }
            }
            return builder.toString();
        } else {
            // The summary form drops the days and shows only the weekly-repeat string.
            return context.getString(R.string.ty_schedule_repeat_week);
        }
    }

    public static String formatDate(Context content, RepeatExprBean bean) {
        String mDate = bean.getDate();
        // Expects eight characters laid out as year (4), month (2) and day (2). Other lengths give
        // an empty string, and non-digits make parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(mDate) || mDate.length() != 8) {
            return "";
        }
        // Parsing as int drops leading zeros, so a month of "05" prints as 5.
        int yaer = Integer.parseInt(mDate.substring(0, 4));
        int month = Integer.parseInt(mDate.substring(4, 6));
        int day = Integer.parseInt(mDate.substring(6, 8));
        String yearText = content.getString(R.string.ty_date_year);
        String monthText = content.getString(R.string.ty_date_month);
        String dayText = content.getString(R.string.ty_date_day);
        // Type 1 shows the full date. Any other type, as used for yearly rules, shows month and
        // day followed by the every-year label.
        if (bean.getType() == 1) {
            return yaer + yearText + month + monthText + day + dayText;
        } else {
            return month + monthText + day + dayText + " " + content.getString(R.string.ty_repeat_every_year);
        }
    }

    /**
     * 格式化日程时间
     *
     * @param content Context
     * @param time    时间
     * @return 格式化时间
     */
    public static String formatTime(Context content, String time) {
        // Only five-character strings such as "13:05" are accepted, so "9:05" fails the length
        // check.
        if (TextUtils.isEmpty(time) || time.length() != 5) {
            return "";
        }
        String[] timearray = time.split(":");
        if (timearray.length < 2) {
            return "";
        }
        int h = Integer.parseInt(timearray[0]);
        int m = Integer.parseInt(timearray[1]);
        // The Calendar turns the 24-hour value into a 12-hour hour and an AM/PM flag: 13:05
        // becomes HOUR 1, PM, and 00:30 becomes HOUR 0, AM.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        boolean isAM = calendar.get(Calendar.AM_PM) == 0;
        return formatClock(content, calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), isAM);
    }

    public static String formatClock(Context content, int hour, int minute, boolean isAM) {
        Calendar calendar = Calendar.getInstance();
        boolean is24h = StatusBarHelper.is12HourFormat(content);
        // The 12-hour form is used when StatusBarHelper.is12HourFormat returns true; otherwise the
        // time is shown in 24-hour form.
        if (is24h) {
            // Hour 0 is shown as 12, so 00:30 reads as the AM label followed by 12 and 30 through
            // formatTwoDigits.
            int hour12 = (hour == 0 ? 12 : hour);
            String amOrPm = isAM ? content.getString(R.string.ty_schedule_time_mode_am) :
                    content.getString(R.string.ty_schedule_time_mode_pm);
            return amOrPm + " " + ScheduleDateUtils.formatTwoDigits(hour12) + ":" + ScheduleDateUtils.formatTwoDigits(minute);
        } else {
            // Setting HOUR and AM_PM and then reading HOUR_OF_DAY converts back to 24-hour time,
            // so hour 1 with PM gives 13.
            calendar.set(Calendar.HOUR, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.AM_PM, isAM ? Calendar.AM : Calendar.PM);
            return ScheduleDateUtils.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    ScheduleDateUtils.formatTwoDigits(minute);
        }
    }
}
