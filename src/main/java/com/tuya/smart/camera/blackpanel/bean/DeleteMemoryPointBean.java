package com.tuya.smart.camera.blackpanel.bean;

import java.util.List;

/** Request to delete PTZ preset points: type and points. */
public class DeleteMemoryPointBean {

    private int type;
    private List<MemoryPointData> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MemoryPointData> getData() {
        return data;
    }

    public void setData(List<MemoryPointData> data) {
        this.data = data;
    }
}
