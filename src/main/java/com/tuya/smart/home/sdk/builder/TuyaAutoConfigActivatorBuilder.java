/*
 * Holds the inputs of a pairing run for devices that a router or gateway has already found.
 * Setters store each value as given and return the same builder so calls chain; getters read the
 * values back. Unset fields stay null, and timeOut stays 0.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import java.util.List;

/** Settings of a pairing run for devices found by a router or gateway: device ids, token, time limit and listener. */
public class TuyaAutoConfigActivatorBuilder {

    private Context context;
    private long timeOut;
    private String token;
    /**
     * The caller's list is stored, not rebuilt, so later changes to that list show through
     * getDevIds; null and empty lists are accepted.
     */
    private List<String> devIds;
    private ISyteNoActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaAutoConfigActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaAutoConfigActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaAutoConfigActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public TuyaAutoConfigActivatorBuilder setDevIds(List<String> devIds) {
        this.devIds = devIds;
        return this;
    }

    public ISyteNoActivatorListener getListener() {
        return listener;
    }

    public TuyaAutoConfigActivatorBuilder setListener(ISyteNoActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
