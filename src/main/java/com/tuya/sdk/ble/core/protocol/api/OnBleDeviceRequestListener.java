// Told of requests the device makes (time).
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.DevRequest;

public interface OnBleDeviceRequestListener {
    void onRequest(DevRequest devRequest);
}
