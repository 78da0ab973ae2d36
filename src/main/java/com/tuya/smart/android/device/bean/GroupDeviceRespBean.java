/*
 * A mutable holder for one device entry in a group listing. It has five independent fields with
 * plain getters and setters, and no checks or logic tie them together.
 */
package com.tuya.smart.android.device.bean;

/** A device as listed in a group (server answer): id, product, online and checked state. */
public class GroupDeviceRespBean {
    /**
     * The three booleans default to false, so a listing that omits one reads as offline or
     * unchecked. devOnline and gwOnline are stored separately, and nothing here derives one from
     * the other.
     */
    private boolean devOnline;
    private boolean checked;
    private String devId;
    private boolean gwOnline;
    private String productId;

    public boolean isDevOnline() {
        return devOnline;
    }

    public void setDevOnline(boolean devOnline) {
        this.devOnline = devOnline;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isGwOnline() {
        return gwOnline;
    }

    public void setGwOnline(boolean gwOnline) {
        this.gwOnline = gwOnline;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
