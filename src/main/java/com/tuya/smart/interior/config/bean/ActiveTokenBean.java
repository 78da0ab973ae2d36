/*
 * Mutable holder with no logic: each getter returns its field as last set, and token, secret and
 * region stay null until their setters run.
 */
package com.tuya.smart.interior.config.bean;

/** A pairing token the cloud hands out: token and secret. */
public class ActiveTokenBean {
    private String token;
    private String secret;
    private String region;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
