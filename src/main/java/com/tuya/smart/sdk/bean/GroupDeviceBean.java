/*
 * Pairs a candidate device with its product id and two flags for group selection, each held in a
 * plain field with getters and setters that do no checking.
 */
package com.tuya.smart.sdk.bean;

/** A device offered for a group: the device, its product, online and checked state. */
public class GroupDeviceBean implements java.io.Serializable {

    /**
     * This field is not transient, so serializing the bean works only when the stored DeviceBean
     * is null or is itself serializable.
     */
    private DeviceBean deviceBean;
    private String productId;
    private boolean online;
    private boolean checked;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
