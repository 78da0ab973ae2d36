/*
 * A plain serializable data holder for one timer, and the element type that TimerTask keeps in its
 * timer list. Each field has one getter and one setter that store or return the value as given,
 * with no checks or conversions, so null strings pass through unchanged. The two primitive fields
 * read as 0 and false until they are set.
 */
package com.tuya.smart.sdk.bean;

/** One timer: id, time, repeat days, dp value, status, remark and push flag. */
public class Timer implements java.io.Serializable {

    private String timerId;
    private String time;
    private String loops;
    private String value;
    private int status;
    private String remark;
    private boolean appPush;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public void setAppPush(boolean appPush) {
        this.appPush = appPush;
    }
}
