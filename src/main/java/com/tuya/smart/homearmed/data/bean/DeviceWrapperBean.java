package com.tuya.smart.homearmed.data.bean;

import android.net.Uri;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A camera of the security camera grid: the device and the cover picture shown for it.
 */
public class DeviceWrapperBean {

    private DeviceBean deviceBean;
    private Uri coverUrl;

    public DeviceWrapperBean() {
    }

    public DeviceWrapperBean(DeviceBean deviceBean, Uri coverUrl) {
        this.deviceBean = deviceBean;
        this.coverUrl = coverUrl;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public Uri getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(Uri coverUrl) {
        this.coverUrl = coverUrl;
    }
}
