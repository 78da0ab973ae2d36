package com.tuya.smart.camera.uiview.calendar;

/** The playback calendar's day parts: days are "yyyyMMdd" strings, as the playback models keep them. */
public class CalendarManager {

    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }
}
