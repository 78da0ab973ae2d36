/*
 * Collects the inputs of one EZ or AP pairing run in a mutable holder. Each setter stores its
 * value as given and returns the same builder, so calls chain in one expression, and each getter
 * reads the value back for the code that runs the pairing. Nothing is validated or defaulted: an
 * unset reference stays null and an unset timeOut stays 0.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/** Settings of an EZ or AP pairing run: Wi-Fi name and password, token, mode, time limit and listener. */
public class ActivatorBuilder {

    private Context context;
    /**
     * Kept with no range check, so a zero or negative limit reaches the pairing code unchanged.
     */
    private long timeOut;
    private String token;
    private String ssid;
    private String password;
    /**
     * Chooses between the EZ and AP flows; it stays null unless setActivatorModel is called.
     */
    private ActivatorModelEnum activatorModel;
    private ISyteNoActivatorListener listener;

    public Context getContext() {
        return context;
    }

    /**
     * Returning this lets a caller write new
     * ActivatorBuilder().setContext(c).setSsid(s).setPassword(p) in a single chain.
     */
    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ActivatorModelEnum getActivatorModel() {
        return activatorModel;
    }

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum activatorModel) {
        this.activatorModel = activatorModel;
        return this;
    }

    public ISyteNoActivatorListener getListener() {
        return listener;
    }

    public ActivatorBuilder setListener(ISyteNoActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
