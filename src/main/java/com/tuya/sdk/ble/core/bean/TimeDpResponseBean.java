// Dp report with the change time (extended sub type 0x85): [dp time 4 BE][dps].
package com.tuya.sdk.ble.core.bean;

public class TimeDpResponseBean {
    public int type;
    public int subType;
    public int dpTime;
    public BLEDpResponseBean dpResponseBean;

    public TimeDpResponseBean(int type, int subType, int dpTime, BLEDpResponseBean dpResponseBean) {
        this.type = type;
        this.subType = subType;
        this.dpTime = dpTime;
        this.dpResponseBean = dpResponseBean;
    }
}
