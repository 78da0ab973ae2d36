/*
 * A mutable holder for one module's firmware update facts. It has sixteen fields, each with a
 * plain getter and setter and no logic between them. Any relation between the version strings, the
 * status codes and the times is left to the code that reads them.
 */
package com.tuya.smart.android.device.bean;

/** Firmware update facts of one module of a device: versions, status, texts, timing. */
public class UpgradeInfoBean {
    /**
     * The code-like ints (upgradeStatus, type, controlType, upgradeType) have no named constants
     * here. Each defaults to 0 when never set, so a 0 cannot be told apart from an absent value.
     */
    private int upgradeStatus;
    private int type;
    private String upgradingDesc;
    /**
     * Being an int, it can hold at most 2,147,483,647.
     */
    private int fileSize;
    /**
     * version and currentVersion are kept as separate strings and are never compared here.
     * Deciding whether an update is newer is up to the caller.
     */
    private String version;
    private int controlType;
    private String typeDesc;
    private String currentVersion;
    private String desc;
    /**
     * A bare int; this class fixes no unit for it.
     */
    private int timeout;
    /**
     * Both times are longs that stay 0 when never set, and nothing here orders them against each
     * other.
     */
    private long lastUpgradeTime;
    private long firmwareDeployTime;
    private String downloadingDesc;
    private int upgradeType;
    /** Where the firmware file can be downloaded (a BLE device's firmware goes through the phone) and its MD5. */
    private String url;
    private String md5;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpgradingDesc() {
        return upgradingDesc;
    }

    public void setUpgradingDesc(String upgradingDesc) {
        this.upgradingDesc = upgradingDesc;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public void setLastUpgradeTime(long lastUpgradeTime) {
        this.lastUpgradeTime = lastUpgradeTime;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    public void setFirmwareDeployTime(long firmwareDeployTime) {
        this.firmwareDeployTime = firmwareDeployTime;
    }

    public String getDownloadingDesc() {
        return downloadingDesc;
    }

    public void setDownloadingDesc(String downloadingDesc) {
        this.downloadingDesc = downloadingDesc;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
