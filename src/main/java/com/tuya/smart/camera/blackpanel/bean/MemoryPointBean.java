package com.tuya.smart.camera.blackpanel.bean;

/** A PTZ preset-point command: its type and point data. */
public class MemoryPointBean {

    private int type;
    private MemoryPointData data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MemoryPointData getData() {
        return data;
    }

    public void setData(MemoryPointData data) {
        this.data = data;
    }
}
