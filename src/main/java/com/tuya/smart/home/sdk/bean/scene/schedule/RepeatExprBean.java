/*
 * Holds a schedule's repeat rule as a serializable bean: an int type and string fields for loops,
 * date, month day, current date and time zone id. Nothing here parses the strings or ties which of
 * them apply to a given type.
 */
package com.tuya.smart.home.sdk.bean.scene.schedule;

/** Repeat rule of a schedule: type, week days, date, month day and time zone. */
public class RepeatExprBean implements java.io.Serializable {

    /**
     * Defaults to 0 when unset; its values are not named in this class.
     */
    private int type;
    private String loops;
    private String date;
    private String monthDay;
    private String nowDate;
    private String timezoneId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
