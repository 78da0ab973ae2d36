/*
 * Carries one device's id and its changed dps as a JSON string. Both fields can be set later, and
 * stay null when the no-argument constructor is used and they are never set.
 */
package com.tuya.smart.common.light;

/** Event bus message: new dps (JSON) of a device. */
public class DpUpdateEventModel {

    private String devId;
    private String dps;

    public DpUpdateEventModel() {
    }

    public DpUpdateEventModel(String devId, String dps) {
        this.devId = devId;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}
