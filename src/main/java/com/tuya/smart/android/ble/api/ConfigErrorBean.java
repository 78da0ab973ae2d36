/*
 * Holds the details of one failed BLE pairing. It is a plain data holder, and each field has a
 * matching getter and setter pair.
 */
package com.tuya.smart.android.ble.api;

/** Why pairing a BLE device failed: device, error code and message. */
public class ConfigErrorBean {
    /**
     * The fields are public, so callers can read or write them directly or through the accessors.
     * Nothing is checked, and any field not set stays null.
     */
    public String devId;
    public String errorCode;
    public String errorMsg;
    public String iconUrl;
    public String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
