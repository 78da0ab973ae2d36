package com.tuya.smart.android.ble.api;

/** What a BLE scan looks for: single-point devices, classic mesh or SIG mesh nodes. */
public enum ScanType {
    SINGLE,
    MESH,
    SIG_MESH
}
