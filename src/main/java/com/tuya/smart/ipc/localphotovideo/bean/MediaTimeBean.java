package com.tuya.smart.ipc.localphotovideo.bean;

/** The day heading of the album entries taken that day (yyyy-MM-dd). */
public class MediaTimeBean implements IMediaBean {

    private final String time;

    public MediaTimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
