/*
 * Serializable pair of a room id and a device count, with getters and setters whose names keep the
 * field's m prefix.
 */
package com.tuya.smart.light.manage.bean;

import java.io.Serializable;

public class AreaItemBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization accepting stored instances after the class
     * is recompiled, as long as the fields stay compatible.
     */
    public static final long serialVersionUID = 3384578581042977683L;
    public long roomId;
    public int mDevicesNum;

    public AreaItemBean(long roomId, int devicesNum) {
        this.roomId = roomId;
        this.mDevicesNum = devicesNum;
    }

    /**
     * Leaves roomId and mDevicesNum at zero.
     */
    public AreaItemBean() {

    }

    public long getRoomId() {
        return roomId;
    }

    public int getmDevicesNum() {
        return mDevicesNum;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setmDevicesNum(int mDevicesNum) {
        this.mDevicesNum = mDevicesNum;
    }

    @Override
    public String toString() {
        return "AreaItemBean{" +
                "roomId=" + roomId +
                ", mDevicesNum=" + mDevicesNum +
                '}';
    }
}
