package com.tuya.smart.homepage.view.bean;

/** Warning shown on a home-list tile: level, time of the latest warning and the warned device id. */
public class MonitorUIBean {
    private int level;
    private long timeStamp;
    private String wornId;

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public String getWornId() { return wornId; }
    public void setWornId(String wornId) { this.wornId = wornId; }
}
