package com.tuya.smart.personal.base.bean;

/** TimezoneeBean. */
public class TimezoneeBean {
    private String timezoneId;
    private String display;

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
