/*
 * Plain mutable holder of three strings, filled either all at once by the three-argument
 * constructor or one at a time through the setters. Nothing is checked or copied, so any field may
 * be null or empty.
 */
package com.tuya.smart.common.light;

/** Event bus message: dps (JSON) of a Zigbee sub-device, reported through its gateway devId. */
public class ZigbeeSubDevDpUpdateEventModel {

    private String devId;
    private String targetDevId;
    private String dps;

    /**
     * Leaves every field null until its setter runs.
     */
    public ZigbeeSubDevDpUpdateEventModel() {
    }

    public ZigbeeSubDevDpUpdateEventModel(String devId, String targetDevId, String dps) {
        this.devId = devId;
        this.targetDevId = targetDevId;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTargetDevId() {
        return targetDevId;
    }

    public void setTargetDevId(String targetDevId) {
        this.targetDevId = targetDevId;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}
