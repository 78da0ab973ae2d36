package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/** Parameters of an MQTT protocol-308 message to a doorbell (type of request). */
public class Mqtt308ParamsBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
