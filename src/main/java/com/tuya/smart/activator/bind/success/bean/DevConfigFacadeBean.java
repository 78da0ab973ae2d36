package com.tuya.smart.activator.bind.success.bean;

/** A paired or refused device as the bind-success list shows it; failStatus and errorCode are set for a refused one. */
public class DevConfigFacadeBean extends DeviceBaseBean {
    private String devUUID;
    private String failStatus;
    private String errorCode;

    public String getDevUUID() {
        return devUUID;
    }

    public void setDevUUID(String devUUID) {
        this.devUUID = devUUID;
    }

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
