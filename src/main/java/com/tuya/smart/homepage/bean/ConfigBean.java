/*
 * Mutable holder of the home page config values, each read and written through a plain getter and
 * setter pair with no checks. Unset values keep Java's defaults of false, 0 and null.
 */
package com.tuya.smart.homepage.bean;

/** Home page config from the cloud: camera preview switch and threshold, guide URLs. */
public class ConfigBean {
    private boolean ipcSwitch;
    /**
     * An int with no range check here; it stays 0 until set.
     */
    private int ipcThreshold;
    /**
     * The three guide strings stay null until set.
     */
    private String authGuideCategory;
    private String authGuideUrl;
    private String deviceGroupGuideUrl;

    public boolean isIpcSwitch() { return ipcSwitch; }
    public void setIpcSwitch(boolean ipcSwitch) { this.ipcSwitch = ipcSwitch; }
    public int getIpcThreshold() { return ipcThreshold; }
    public void setIpcThreshold(int ipcThreshold) { this.ipcThreshold = ipcThreshold; }
    public String getAuthGuideCategory() { return authGuideCategory; }
    public void setAuthGuideCategory(String authGuideCategory) { this.authGuideCategory = authGuideCategory; }
    public String getAuthGuideUrl() { return authGuideUrl; }
    public void setAuthGuideUrl(String authGuideUrl) { this.authGuideUrl = authGuideUrl; }
    public String getDeviceGroupGuideUrl() { return deviceGroupGuideUrl; }
    public void setDeviceGroupGuideUrl(String deviceGroupGuideUrl) { this.deviceGroupGuideUrl = deviceGroupGuideUrl; }
}
