// Told of connection states ("CONNECTED", "DISCONNECT", "CONNECT_BREAK") of a device.
package com.tuya.sdk.ble.service.api;

public interface OnBleConnectStatusChangeListener {
    void onStatusChanged(String mac, String status);
}
