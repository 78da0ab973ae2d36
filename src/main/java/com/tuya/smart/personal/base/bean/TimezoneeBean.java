package com.tuya.smart.personal.base.bean;

/** A time zone of the cloud list: its id (e.g. "Europe/Berlin") and display text. */
public class TimezoneeBean {
    private String timezoneId;
    private String display;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
