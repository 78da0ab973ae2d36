package com.tuya.smart.ipc.localphotovideo.bean;

/** A photo or video of a camera's local album: its file and whether the user selected it. */
public class MediaBean implements IMediaBean {

    private String path;
    private boolean select;

    public MediaBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
