// Answer of the device bind request: the bound device's id.
package com.syteno.stencil.bean;

public class CommonDeviceBean {

    private String devId;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
}
