package com.tuya.smart.camera.base.bean;

/** A cloud-storage domain entry: its key (e.g. "ipc") and app domain. */
public class CloudUrlBean {

    private String key;
    private String appDomain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }
}
