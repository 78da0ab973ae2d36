package com.tuya.smart.control.bean;

/** PanelDeviceBean: written from its callers in this repo; holds only the members they use (first pass). */
public class PanelDeviceBean {
    private String devId;
    public Object getRoomBelongList() { return null; } // TODO
    public int getTime() { return 0; } // TODO
    public void setDevId(String arg0) { this.devId = arg0; }
}
