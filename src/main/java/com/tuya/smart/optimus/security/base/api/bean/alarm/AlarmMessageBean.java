package com.tuya.smart.optimus.security.base.api.bean.alarm;

import java.util.ArrayList;

/**
 * An open alarm of a home: type, type text, creation time (ms) and the devices that raised it.
 */
public class AlarmMessageBean {

    private String type;
    private String typeDesc;
    private long gmtCreate;
    private ArrayList<String> deviceIds;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public ArrayList<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(ArrayList<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
