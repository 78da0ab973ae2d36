package com.tuya.smart.android.ble.api;

/** Result of opening or using a BLE data channel. */
public interface DataChannelListener {
    void onFail(int p0, String p1);
    void onSuccess(String p0);
}
