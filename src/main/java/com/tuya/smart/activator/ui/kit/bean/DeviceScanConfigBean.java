/*
 * Holds one scan result row as plain mutable state: each getter returns the stored field and each
 * setter replaces it, with no checks or copying. Only the data list and configStatus start with
 * values; every other field stays null, zero or false until it is set.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.List;

/** One entry of the auto-search result list: what was found (BLE advert data, gateway, lightning device, activated device or refused device), how to pair it (deviceType) and its progress (configStatus: 4097 found, 4098 failed, 4099 paired). */
public class DeviceScanConfigBean {
    /**
     * Pairing route for this entry; it is 0 until setDeviceType gives it a value.
     */
    private int deviceType;
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    private String token;
    private DeviceBean deviceBean;
    private TyDeviceActiveLimitBean errorRespBean;
    private HgwBean hgwBean;
    private LightningSearchBean lightningBean;
    /**
     * Starts as an empty list, so getData yields null only after setData(null); setData keeps the
     * caller's list itself, so later changes to that list show here.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Every new entry begins in the found state, 4097, before any pairing outcome is recorded.
     */
    private int configStatus = 4097;
    private String extra;
    private boolean selected;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }

    public void setDeviceConfigName(String deviceConfigName) {
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public void setDeviceConfigIcon(String deviceConfigIcon) {
        this.deviceConfigIcon = deviceConfigIcon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public TyDeviceActiveLimitBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(TyDeviceActiveLimitBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public LightningSearchBean getLightningBean() {
        return lightningBean;
    }

    public void setLightningBean(LightningSearchBean lightningBean) {
        this.lightningBean = lightningBean;
    }

    /**
     * Returns the stored list, not a copy, so a caller that adds to it changes this entry.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
