/*
 * Holds the inputs of a lightning pairing run. Setters store each value as given and return the
 * same builder so calls chain; getters read the values back. Unset fields stay null, and timeOut
 * stays 0.
 */
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import java.util.List;

/** Settings of a lightning pairing run: the devices found, token, time limit and listener. */
public class TuyaLightningDevActivatorBuilder {

    private long timeOut;
    private String token;
    /**
     * The caller's list is stored by reference; null and empty lists are accepted without a check.
     */
    private List<LightningSearchBean> lightningSearchBeanList;
    /**
     * Uses ITuyaDevActivatorListener, not the ISyteNo listener type taken by the other pairing
     * builders.
     */
    private ITuyaDevActivatorListener listener;

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaLightningDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaLightningDevActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public List<LightningSearchBean> getLightningSearchBeanList() {
        return lightningSearchBeanList;
    }

    public TuyaLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> lightningSearchBeanList) {
        this.lightningSearchBeanList = lightningSearchBeanList;
        return this;
    }

    public ITuyaDevActivatorListener getListener() {
        return listener;
    }

    public TuyaLightningDevActivatorBuilder setListener(ITuyaDevActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
