package com.tuya.smart.google_flip.bean;

/** Authorization code for the Google Home account linking. */
public class GoogleFlipAuthCodeBean {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
