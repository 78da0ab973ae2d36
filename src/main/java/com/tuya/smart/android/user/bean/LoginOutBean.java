package com.tuya.smart.android.user.bean;

/** Why the user was signed out (from: e.g. "modifyPwd", "applyLogout"). */
public class LoginOutBean {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
