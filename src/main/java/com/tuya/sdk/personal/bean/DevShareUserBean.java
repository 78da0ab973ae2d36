/*
 * Carries one shared-with user's details between the sharing code and its callers, with a getter
 * and setter for each field. It implements Serializable, so instances can go through Java
 * serialization.
 */
package com.tuya.sdk.personal.bean;

/** A user a device group is shared with: member id, account name, phone, remark name and avatar. */
public class DevShareUserBean implements java.io.Serializable {

    /**
     * A primitive long, so an unset member id reads as 0 rather than null.
     */
    private long memberId;
    private String userName;
    private String mobile;
    private String remarkName;
    /**
     * The avatar is kept as a URL string, and this class never loads it.
     */
    private String iconUrl;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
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
