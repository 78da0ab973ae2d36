// Told of every connection state change of one device (status 16 connected, 32 disconnected).
package com.tuya.sdk.blelib.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
