// Listener of one BLE device's controller: link status, pairing/connect success and errors.
package com.tuya.sdk.ble.core.response;

import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnBleConfigListener {
    /** status: CONNECTING, CONNECTED, CONNECT_BREAK, ... */
    void onConnectStatusChanged(String devId, String status);

    void onConfigSuccess(String uuid, DeviceBean deviceBean);

    /** code is GattCode.getOpenCode of the internal code; errorBean is set when the cloud gave one. */
    void onError(String devId, String uuid, String devName, boolean isForce, String code, String msg,
                 ConfigErrorBean errorBean);
}
