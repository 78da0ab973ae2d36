package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

/** Receives each device the BLE scan finds, with its product name and icon. */
public interface OnScanCallback {
    void bdpdqbp(TyDiscoverDeviceData deviceData);
}
