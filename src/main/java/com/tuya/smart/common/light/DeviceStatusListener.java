package com.tuya.smart.common.light;

import com.tuya.smart.sdk.api.IDevListener;

/** IDevListener with empty bodies, for listeners that only need some of the events. */
public abstract class DeviceStatusListener implements IDevListener {

    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
    }
}
