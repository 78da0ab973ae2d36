/*
 * A plain holder with a getter and setter per field and no logic. It holds the device's uuid, id,
 * name and icon, the success flag, and the error code and message.
 */
package com.tuya.smart.activator.auto.ui.auto.bean;

/** One row of the lightning bind result list: the device and whether it was bound, with the error when not. */
public class ActiveResultUiBean {
    private String uuid;
    private String devId;
    private String name;
    private String icon;
    /**
     * The lightning result list appends this in parentheses after the name whenever it is
     * non-empty.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * This stays false until set.
     */
    private boolean success;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
