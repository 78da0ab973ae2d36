/*
 * Gives one device id a dp-update listener and a Wi-Fi signal query. The first listener subscribes
 * dpReceiver to the DeviceDpEvent dispatch of SyteNoDevice. Each report whose device id or target
 * device id matches this handle then reaches the current listener. Unregistering or onDestroy
 * drops that subscription. The signal monitor is built on the first request and destroyed with the
 * handle.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.smart.common.light.DeviceDpEvent;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.WifiSignalListener;

/**
 * Handle of one Wi-Fi device. Its listener gets the dp reports that SyteNoDevice dispatches for
 * this device.
 */
public class TuyaDevice extends AbsTuyaDevice {

    /**
     * Volatile, so a report delivered on another thread sees the listener most recently set or
     * cleared.
     */
    private volatile IDevListener mListener;
    private TuyaDeviceWifiSignalMonitor mWifiSignalMonitor;

    private final IDeviceMqttProtocolListener<DeviceDpEvent> dpReceiver = new IDeviceMqttProtocolListener<DeviceDpEvent>() {
        @Override
        public void onResult(DeviceDpEvent event) {
            // Read once into a local, so a concurrent unRegisterDevListener cannot null it between
            // the check and the call.
            IDevListener listener = mListener;
            if (listener != null && event != null
                    && (TextUtils.equals(event.getTargetDevId(), mDevId) || TextUtils.equals(event.getDevId(), mDevId))) {
                listener.onDpUpdate(mDevId, event.getDps());
            }
        }
    };

    public TuyaDevice(String devId) {
        super(devId);
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        // Subscribes only on the change from no listener to one. Replacing one listener with
        // another keeps the existing subscription.
        boolean first = mListener == null;
        mListener = listener;
        if (first && listener != null) {
            SyteNoDevice.getInstance().registerDeviceMqttListener(DeviceDpEvent.class, dpReceiver);
        }
    }

    @Override
    public void unRegisterDevListener() {
        // Cleared first, so dpReceiver stops delivering even before the dispatcher drops it.
        mListener = null;
        SyteNoDevice.getInstance().unRegisterDeviceMqttListener(DeviceDpEvent.class, dpReceiver);
    }

    /** The device's Wi-Fi signal, from its current Wi-Fi info. */
    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        if (mWifiSignalMonitor == null) {
            mWifiSignalMonitor = new TuyaDeviceWifiSignalMonitor(mDevId);
        }
        mWifiSignalMonitor.requestWifiSignal(listener);
    }

    @Override
    public void onDestroy() {
        // The dp subscription goes before the monitor and the base handle are torn down.
        unRegisterDevListener();
        if (mWifiSignalMonitor != null) {
            mWifiSignalMonitor.onDestroy();
        }
        super.onDestroy();
    }
}
