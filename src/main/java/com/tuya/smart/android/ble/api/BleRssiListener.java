package com.tuya.smart.android.ble.api;

/** Answer of a BLE signal strength request: success flag and RSSI. */
public interface BleRssiListener {
    void onResult(boolean p0, Integer p1);
}
