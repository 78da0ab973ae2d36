package com.tuya.smart.ipc.presetpoint.bean;

/** One preset point of a camera: its id on the camera and its name. */
public class PresetPointBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
