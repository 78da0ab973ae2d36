/*
 * A serializable holder for one do-not-disturb period. Each accessor reads or writes one field
 * with no validation, so the start time, end time, repeat days and time zone stay raw strings.
 */
package com.tuya.smart.sdk.bean.message;

/** One do-not-disturb period: timer id, times, repeat days and device ids. */
public class DeviceAlarmNotDisturbVO implements java.io.Serializable {

    /**
     * The id is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String startTime;
    private String endTime;
    private String loops;
    /**
     * All device ids are held in one string rather than a list, and splitting them is left to the
     * caller.
     */
    private String devIds;
    private String timezoneId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
