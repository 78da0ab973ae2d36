/*
 * Holds the parameters for one device-activation request: Android context, timeout, token and
 * timestamp, Wi-Fi SSID and password, a token list, mesh search devices, a gateway, an activation
 * mode, a device id, a home name and lightning search devices. Each setter stores its argument
 * unchecked and returns this, so calls can be chained. Each getter returns the field as stored.
 * The fields are also public, so code can read or write them directly and skip the setters.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

public class ActivatorRequestBuilder {

    public Context context;

    /**
     * This is the only field with a default: 100 when setTimeout is never called, while every
     * other field starts as null or zero.
     */
    public long timeout = 100L;
    public ITyDeviceActiveListener activeListener;

    public String token;

    public long timestamp;

    public String ssid;

    public String password;
    /**
     * The list setters keep the caller's list reference rather than a copy, so later changes to
     * that list show through the getters.
     */
    public List<String> tokenList;

    public List<SearchDeviceBean> searchDevices;
    public HgwBean gateway;
    public TyDeviceActiveModeEnum activeMode;

    public String deviceId;
    public String homeName;
    public List<LightningSearchBean> lightningDevices;

    public ActivatorRequestBuilder setTokenList(List<String> tokenList) {
        this.tokenList = tokenList;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public List<String> getTokenList() {
        return tokenList;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ITyDeviceActiveListener getActiveListener() {
        return activeListener;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<SearchDeviceBean> getSearchDevices() {
        return searchDevices;
    }

    /**
     * A fresh builder has only the timeout preset, and nothing here requires any field to be set
     * before the getters are read.
     */
    public ActivatorRequestBuilder() {
    }

    public ActivatorRequestBuilder setLightningDevices(List<LightningSearchBean> lightningDevices) {
        this.lightningDevices = lightningDevices;
        return this;
    }

    public ActivatorRequestBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getHomeName() {
        return homeName;
    }

    public ActivatorRequestBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public List<LightningSearchBean> getLightningDevices() {
        return lightningDevices;
    }

    public String getPassword() {
        return password;
    }

    public ActivatorRequestBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ActivatorRequestBuilder setHomeName(String homeName) {
        this.homeName = homeName;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public HgwBean getGateway() {
        return gateway;
    }

    public String getToken() {
        return token;
    }

    public TyDeviceActiveModeEnum getActiveMode() {
        return activeMode;
    }

    public ActivatorRequestBuilder setSearchDevices(List<SearchDeviceBean> searchDevices) {
        this.searchDevices = searchDevices;
        return this;
    }

    /**
     * Any long is accepted, including zero or a negative value; nothing here checks the range.
     */
    public ActivatorRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ActivatorRequestBuilder setActiveMode(TyDeviceActiveModeEnum activeMode) {
        this.activeMode = activeMode;
        return this;
    }

    public ActivatorRequestBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ActivatorRequestBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ActivatorRequestBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ActivatorRequestBuilder setGateway(HgwBean gateway) {
        this.gateway = gateway;
        return this;
    }

    public ActivatorRequestBuilder setActiveListener(ITyDeviceActiveListener activeListener) {
        this.activeListener = activeListener;
        return this;
    }

}
