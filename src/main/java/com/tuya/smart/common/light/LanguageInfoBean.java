/*
 * Plain mutable holder for one language entry: its code, region, title, display name, version and
 * a list of regions, with getters and setters that store and return values unchanged and without
 * checks.
 */
package com.tuya.smart.common.light;

public class LanguageInfoBean {
    public String code;
    public String region;
    public String title;
    public String displayName;
    public int version;
    public String[] regionList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRegion() {
        return region;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getRegionList() {
        return regionList;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * getRegionList.
     */
    public void setRegionList(String[] regionList) {
        this.regionList = regionList;
    }
}
