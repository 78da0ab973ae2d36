/*
 * Pairs a device id with an upgrade status enum value, both set in the constructor and read
 * through getters or the public fields.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;

public class UpgradeStatusInfo {

    public String devId;

    public ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum status;

    public UpgradeStatusInfo(String devId, ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum status) {
        this.devId = devId;
        this.status = status;
    }

    public String getDevId() {
        return devId;
    }

    public ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum getStatus() {
        return status;
    }
}
