package com.tuya.smart.camera.uiview.calendar;

/** The playback calendar's day picker: tells its listener the day the user picked. */
public class Calendar {

    /** A picked day: month 1-12; overdue when the day is after today; today is 0 when the day is today. */
    public interface OnChooseListener {
        void onSingleChoose(int year, int month, int day, boolean overdue, int today, int state);
    }
}
