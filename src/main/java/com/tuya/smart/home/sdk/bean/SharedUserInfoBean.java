/*
 * Holds one person a device is shared with: a numeric id plus name, mobile, remark and icon
 * strings. It is Java Serializable and has plain accessors with no checks.
 */
package com.tuya.smart.home.sdk.bean;

/** A person a device is shared with. */
public class SharedUserInfoBean implements java.io.Serializable {

    /**
     * The field is spelled memeberId, and so are its accessors, so callers must use getMemeberId
     * and setMemeberId.
     */
    private long memeberId;
    private String userName;
    private String mobile;
    /**
     * remarkName is kept apart from userName; both are plain strings.
     */
    private String remarkName;
    private String iconUrl;

    public long getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(long memeberId) {
        this.memeberId = memeberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
