/*
 * Holds the inputs of a wired gateway pairing run. Setters store each value as given and return
 * the same builder so calls chain; getters read the values back. Unset references stay null, and
 * timeOut stays 0.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

/** Settings of a wired gateway pairing run: the gateway found, token, time limit and listener. */
public class TuyaGwActivatorBuilder {

    private Context context;
    private long timeOut;
    private String token;
    /**
     * The found gateway object is kept by reference and returned as the same object, so later
     * changes to it are visible here.
     */
    private HgwBean hgwBean;
    private ISyteNoActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaGwActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaGwActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public TuyaGwActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public ISyteNoActivatorListener getListener() {
        return listener;
    }

    public TuyaGwActivatorBuilder setListener(ISyteNoActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
