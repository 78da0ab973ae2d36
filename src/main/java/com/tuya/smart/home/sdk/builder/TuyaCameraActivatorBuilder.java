/*
 * Holds the inputs of a camera QR-code pairing run. Setters store each value as given and return
 * the same builder so calls chain; getters read the values back, and nothing is checked or
 * defaulted.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ISyteNoCameraActivatorListener;

/** Settings of a camera QR-code pairing run: Wi-Fi name and password, token, time limit and listener. */
public class TuyaCameraActivatorBuilder {

    private Context context;
    private long timeOut;
    private String token;
    /**
     * Stored as given; an empty or null network name is not rejected here.
     */
    private String ssid;
    private String password;
    /**
     * Uses the camera-specific listener type, so a listener written for the other pairing builders
     * cannot be passed here.
     */
    private ISyteNoCameraActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaCameraActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaCameraActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaCameraActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public TuyaCameraActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public TuyaCameraActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ISyteNoCameraActivatorListener getListener() {
        return listener;
    }

    public TuyaCameraActivatorBuilder setListener(ISyteNoCameraActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
