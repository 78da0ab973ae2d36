/*
 * Holds the latest warning for one device: the device id, the id of the last warning, its time and
 * its level. It is Java Serializable and is delivered through
 * IWarningMsgListener.onWarnMessageArrived.
 */
package com.tuya.smart.home.sdk.bean;

/** The latest warning of a device. */
public class WarnMessageBean implements java.io.Serializable {

    private String devId;
    private long lastProdWarnId;
    /**
     * The time is a long, stored as given.
     */
    private long latestWarnTime;
    /**
     * The level is an int, and this class does not interpret it.
     */
    private int warnLevel;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getLastProdWarnId() {
        return lastProdWarnId;
    }

    public void setLastProdWarnId(long lastProdWarnId) {
        this.lastProdWarnId = lastProdWarnId;
    }

    public long getLatestWarnTime() {
        return latestWarnTime;
    }

    public void setLatestWarnTime(long latestWarnTime) {
        this.latestWarnTime = latestWarnTime;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }
}
