package com.tuya.smart.android.ble.api;

/** Receives each device found by a BLE scan. */
public interface TyBleScanResponse {
    void onResult(ScanDeviceBean bean);
}
