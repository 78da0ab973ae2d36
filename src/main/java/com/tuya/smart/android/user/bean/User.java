/*
 * Plain mutable bean for the signed-in account, with one private field per property and a matching
 * getter and setter. There is no validation, no copying and no logic between fields. Unset
 * strings, domain and extras stay null, while the two int fields start at 0. LoginUserServiceImpl
 * reads getUserType to tell a temporary account apart.
 */
package com.tuya.smart.android.user.bean;

import java.util.Map;

/** The signed-in user: ids, contact data, region domain, preferences and extra settings. */
public class User {
    private String mobile;
    private String email;
    private String phoneCode;
    /**
     * The Domain object is held by reference, so a caller that changes it changes this user's
     * domain too.
     */
    private Domain domain;
    private String uid;
    /**
     * Free-form settings keyed by name. Values are untyped, so readers must cast them and handle
     * null both for a missing key and for an unset map.
     */
    private Map<String, Object> extras;
    private String regFrom;
    /**
     * A primitive int, so an account that never set it reads 0 rather than null.
     */
    private int tempUnit;
    /**
     * LoginUserServiceImpl compares this with USER_TYPE_TEMPORARY (8) to mark a temporary account.
     * It reads 0 when never set, which counts as not temporary.
     */
    private int userType;
    private String nickName;
    private String headPic;
    /** Session id of the signed-in account, sent with session requests. */
    private String sid;
    /** Time zone id of the account (e.g. "Europe/Berlin"). */
    private String timezoneId;
    /** The account name: the phone number or e-mail address it signs in with. */
    private String username;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored map itself, so edits made through it change this user.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Keeps the caller's map rather than a copy, and accepts null.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getRegFrom() {
        return regFrom;
    }

    public void setRegFrom(String regFrom) {
        this.regFrom = regFrom;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
