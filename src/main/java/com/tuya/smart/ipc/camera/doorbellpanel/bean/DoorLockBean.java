package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/** A door lock that can be bound to (or is bound to) a doorbell for remote unlock, as the cloud lists it. */
public class DoorLockBean {

    private String devId;
    private String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
