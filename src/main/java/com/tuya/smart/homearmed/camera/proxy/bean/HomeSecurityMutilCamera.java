package com.tuya.smart.homearmed.camera.proxy.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A camera cell of the security camera grid: the device, its channel (grid position), its display
 * order and whether the grid cannot play it (then its panel is opened instead).
 */
public class HomeSecurityMutilCamera {

    private DeviceBean deviceBean;
    private int channelId;
    private int desplayOrder;
    private boolean notSupport;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getDesplayOrder() {
        return desplayOrder;
    }

    public void setDesplayOrder(int desplayOrder) {
        this.desplayOrder = desplayOrder;
    }

    public boolean isNotSupport() {
        return notSupport;
    }

    public void setNotSupport(boolean notSupport) {
        this.notSupport = notSupport;
    }
}
