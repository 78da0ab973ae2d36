/*
 * Adapts device callbacks for one DeviceBean to an OnDeviceStatusListener: data-point updates,
 * online changes and device-info updates are forwarded with their arguments unchanged, while
 * removal and network-status callbacks are dropped. Subclasses supply the rest of the presenter
 * behaviour.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class DeviceStatusDelegate extends BaseDataPresenter<DeviceBean> implements IDevListener {

    /**
     * Optional; each forwarding helper checks it for null, so a delegate without a listener
     * discards events without error.
     */
    public OnDeviceStatusListener mListener;

    public DeviceStatusDelegate(DeviceBean deviceBean, OnDeviceStatusListener onDeviceStatusListener) {
        super(deviceBean);
        mListener = onDeviceStatusListener;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // dpStr is passed on as received; no parsing happens here.
        onDpUpdateCallback(devId, dpStr);
    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        onStatusChangedCallback(devId, online);
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        onDevInfoUpdateCallback(devId);
    }

    private void onDevInfoUpdateCallback(String devId) {
        if (null != mListener) {
            mListener.onDevInfoUpdate(devId);
        }
    }

    private void onDpUpdateCallback(String devId, String dpStr) {
        if (null != mListener) {
            mListener.onDpUpdate(devId, dpStr);
        }
    }

    private void onStatusChangedCallback(String devId, boolean online) {
        if (null != mListener) {
            mListener.onStatusChanged(devId, online);
        }
    }
}
