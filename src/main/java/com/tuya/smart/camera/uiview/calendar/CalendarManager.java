package com.tuya.smart.camera.uiview.calendar;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The playback calendar: today and the selected day (in the device's time zone), the month shown, and the days that
 * have records ("yyyyMM" -> days "dd", as the playback models keep them). Days are "yyyyMMdd" strings; the "2"
 * forms are the "yyyy-MM-dd" titles. Picks and month shifts go to the listeners.
 */
public class CalendarManager {

    public interface OnCalenderOperateListener {
        void onNextMonthClick(int year, int month);

        void onPreMonthClick(int year, int month);

        void onTodayClick();

        void cancel();
    }

    private TimeZone timeZone = TimeZone.getDefault();
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int shownYear;
    private int shownMonth;
    private boolean query;
    private final Map<String, List<String>> usableDays = new HashMap<>();
    private Calendar.OnChooseListener chooseListener;
    private OnCalenderOperateListener shiftListener;
    private Runnable daysChangedListener;

    public CalendarManager(Context context) {
        resetSelectCurrentDay();
    }

    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }

    public static String getDayString(int year, int month, int day) {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    private static String getDayString2(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private java.util.Calendar today() {
        return java.util.Calendar.getInstance(timeZone);
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) {
            this.timeZone = timeZone;
        }
    }

    public int getCurYear() {
        return today().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Selects today and shows its month. */
    public void resetSelectCurrentDay() {
        setCurrentSelectedDay(getCurYear(), getCurMonth(), getCurDay());
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        shownYear = year;
        shownMonth = month;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public String getChooseDayString() {
        return getDayString(selectedYear, selectedMonth, selectedDay);
    }

    public String getChooseDayString2() {
        return getDayString2(selectedYear, selectedMonth, selectedDay);
    }

    public String getTodayString() {
        return getDayString(getCurYear(), getCurMonth(), getCurDay());
    }

    public String getTodayString2() {
        return getDayString2(getCurYear(), getCurMonth(), getCurDay());
    }

    /** Set while the shown month's record days are being asked for. */
    public void setQuery(boolean query) {
        this.query = query;
    }

    /** Adds the days with records, by month ("yyyyMM" -> days "dd"). */
    public void addUsableDays(Map<String, List<String>> days) {
        if (days != null) {
            usableDays.putAll(days);
        }
        if (daysChangedListener != null) {
            daysChangedListener.run();
        }
    }

    /** The days ("dd") of the shown month that have records. */
    public List<String> getShownMonthUsableDays() {
        List<String> days = usableDays.get(String.format(Locale.US, "%04d%02d", shownYear, shownMonth));
        return days == null ? new ArrayList<>() : days;
    }

    /** The calendar view redraws its days when the days with records change. */
    public void setOnDaysChangedListener(Runnable listener) {
        daysChangedListener = listener;
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        chooseListener = listener;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        shiftListener = listener;
    }

    /** The shown month, "yyyy-MM". */
    public String getShownMonthString() {
        return String.format(Locale.US, "%04d-%02d", shownYear, shownMonth);
    }

    /** The user shifted the shown month back (-1) or on (1): its days are redrawn and the listener loads them. */
    public void shiftMonth(int months) {
        int index = shownYear * 12 + shownMonth - 1 + months;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        addUsableDays(null);
        if (months < 0) {
            shiftListener.onPreMonthClick(shownYear, shownMonth);
        } else {
            shiftListener.onNextMonthClick(shownYear, shownMonth);
        }
    }

    /** The user went back to today: it is selected, its month shown, and the listener plays it. */
    public void showToday() {
        resetSelectCurrentDay();
        addUsableDays(null);
        shiftListener.onTodayClick();
    }

    /** The user picked a day of the shown month. */
    public void chooseDay(int day) {
        if (chooseListener == null) {
            return;
        }
        String picked = getDayString(shownYear, shownMonth, day);
        int compare = picked.compareTo(getTodayString());
        chooseListener.onSingleChoose(shownYear, shownMonth, day, compare > 0, Integer.signum(compare), 0);
    }
}
