package com.tuya.smart.android.ble.api;

/** Receives raw data that a BLE device sends over the data channel. */
public interface OnBleDataTransferListener {
    void onReceive(byte[] p0);
}
