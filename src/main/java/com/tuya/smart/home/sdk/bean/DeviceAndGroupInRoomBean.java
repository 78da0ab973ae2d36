package com.tuya.smart.home.sdk.bean;

/** A device or group in a room (type tells which) with its id. */
public class DeviceAndGroupInRoomBean implements java.io.Serializable {

    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
