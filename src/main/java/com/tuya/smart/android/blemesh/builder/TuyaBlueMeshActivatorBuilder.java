/*
 * Mutable parameter holder for a classic mesh activator, read by ITuyaBlueMeshConfig.newActivator
 * or newWifiActivator. Each setter returns this, so calls chain in any order. Nothing is validated
 * or defaulted beyond what the fields start with. The activator reads the values through the
 * getters.
 */
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

/** What a classic mesh activator needs: the devices, the mesh, optional Wi-Fi, timeout, listener. */
public class TuyaBlueMeshActivatorBuilder {
    /**
     * This starts as an empty list. setSearchDeviceBeans replaces it with the caller's own list
     * object, not a copy, so later changes to that list are seen here. Passing null makes the
     * getter return null.
     */
    private List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    private BlueMeshBean blueMeshBean;
    private String version;
    /**
     * This is 0 when never set, and no fallback is applied here.
     */
    private int timeOut;
    /**
     * The ssid and password are only meaningful for newWifiActivator. They stay null for a plain
     * BLE activator.
     */
    private String wifiSsid;
    private String wifiPassword;
    /**
     * This is 0 when never set.
     */
    private long homeId;
    private ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener;

    public TuyaBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        this.searchDeviceBeans = searchDeviceBeans;
        return this;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public TuyaBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean blueMeshBean) {
        this.blueMeshBean = blueMeshBean;
        return this;
    }

    public BlueMeshBean getBlueMeshBean() {
        return blueMeshBean;
    }

    public TuyaBlueMeshActivatorBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    /** Timeout in seconds. */
    public TuyaBlueMeshActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public TuyaBlueMeshActivatorBuilder setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public TuyaBlueMeshActivatorBuilder setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public TuyaBlueMeshActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    /**
     * The listener gets one onSuccess or onError for each device and then onFinish. It is null
     * until set, and nothing here checks it.
     */
    public TuyaBlueMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.tuyaBlueMeshActivatorListener = listener;
        return this;
    }

    public ITuyaBlueMeshActivatorListener getTuyaBlueMeshActivatorListener() {
        return tuyaBlueMeshActivatorListener;
    }
}
