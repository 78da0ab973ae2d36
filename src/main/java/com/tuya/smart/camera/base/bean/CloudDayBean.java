package com.tuya.smart.camera.base.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A day with cloud-storage records: its day ("yyyy-MM-dd", as the cloud's day count gives it), whether it is the
 * picked day, and the camera's time zone, in which the day's first and last second are reckoned. Days sort by date.
 */
public class CloudDayBean implements Comparable<CloudDayBean> {

    /** Whether the day is the picked one. */
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private String uploadDay;
    private STATUS status = STATUS.UN_SELECT;
    private TimeZone timeZone = TimeZone.getDefault();

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /** The day's first second (epoch seconds). */
    public long getCurrentStartDayTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(timeZone);
        try {
            return format.parse(uploadDay).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The next day's first second (epoch seconds). */
    public long getCurrentDayEndTime() {
        return getCurrentStartDayTime() + 24 * 3600;
    }

    @Override
    public int compareTo(CloudDayBean other) {
        return String.valueOf(uploadDay).compareTo(String.valueOf(other.uploadDay));
    }
}
