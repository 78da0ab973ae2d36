package com.tuya.smart.login.base.bean;

/** Account found for a login-by-code request: its e-mail or mobile and country code. */
public class LoginCodeBean {
    private String email;
    private String countryCode;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
