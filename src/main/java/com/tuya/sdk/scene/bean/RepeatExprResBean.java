/*
 * Serializable bean carrying a repeat expression result: an int type plus date, loops, month-day,
 * timezone ID and current-date strings, each with a plain getter and setter.
 */
package com.tuya.sdk.scene.bean;

import java.io.Serializable;

public class RepeatExprResBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing fields changes it and breaks reading instances serialized earlier.
     */
    public int type;
    public String date;
    public String loops;
    public String monthDay;
    public String timezoneId;
    public String nowDate;

    public String getDate() {
        return date;
    }

    public String getLoops() {
        return loops;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
