/*
 * Carries one update offer in four mutable fields with no checks: until a setter runs, the strings
 * are null and upgradeType is 0.
 */
package com.tuya.smart.upgrade.bean;

/** An app update offered by the cloud: target version, download url, notes and whether forced. */
public class UpdateBean {
    private String version;
    private String url;
    private String desc;
    private int upgradeType;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    @Override
    public String toString() {
        // desc is left out, so a logged bean shows only version, url and upgradeType, and a null
        // field prints as the text null.
        return "UpdateBean{version='" + version + "', url='" + url + "', upgradeType=" + upgradeType + "}";
    }
}
