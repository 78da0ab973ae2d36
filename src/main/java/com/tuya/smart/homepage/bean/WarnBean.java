package com.tuya.smart.homepage.bean;

/** WarnBean: written from its callers in this repo; holds only the members they use (first pass). */
public class WarnBean {
    private String devId;
    private long id;
    private long latestWarnTime;
    private int warnLevel;
    public String getDevId() { return devId; }
    public long getId() { return id; }
    public long getLatestWarnTime() { return latestWarnTime; }
    public int getWarnLevel() { return warnLevel; }
    public void setDevId(String arg0) { this.devId = arg0; }
    public void setId(long arg0) { this.id = arg0; }
    public void setLatestWarnTime(long arg0) { this.latestWarnTime = arg0; }
    public void setWarnLevel(int arg0) { this.warnLevel = arg0; }
}
