/*
 * Holds a display name and a detail text with plain accessors.
 */
package com.tuya.smart.common.light;

public class NameInfoBean {

    public String displayName;
    public String detail;

    /**
     * Accepts a code and discards it; nothing stores the value.
     */
    public void setCode(int code) {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
