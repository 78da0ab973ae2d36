/*
 * A mutable bean that keeps every value exactly as given, with no validation. String fields and
 * `domain` stay null until set, and `tempUnit` stays 0. The setters and getters pair up one to
 * one, so the cloud reply and the `User` copy can be filled field by field.
 */
package com.tuya.smart.login.base.bean;

import com.tuya.smart.android.user.bean.Domain;

import java.util.Map;

/** Profile of the signed-in user as the cloud returns it (copied into the SDK User). */
public class PersonalBean {
    private String timezoneId;
    private String mobile;
    private String headPic;
    private String nickname;
    private String email;
    private String regFrom;
    /**
     * This is an int, so an unset unit reads as 0 rather than null.
     */
    private int tempUnit;
    /**
     * This holds the SDK's `Domain` object of the user; the bean only stores the reference.
     */
    private Domain domain;
    private String username;
    private String userType;
    /**
     * The map is kept by reference: `setExtras` stores the caller's map, and `getExtras` hands
     * that same map back. A change through either side shows in both places.
     */
    private Map<String, Object> extras;

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getRegFrom() {
        return regFrom;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public Domain getDomain() {
        return domain;
    }

    public String getUsername() {
        return username;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * This can be null when no extras were set.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRegFrom(String regFrom) {
        this.regFrom = regFrom;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
