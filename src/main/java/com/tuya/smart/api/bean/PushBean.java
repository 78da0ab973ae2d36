package com.tuya.smart.api.bean;

/**
 * A push message as parsed from a push channel; ct is the content type / channel tag.
 */
public class PushBean {
    private String ct;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
