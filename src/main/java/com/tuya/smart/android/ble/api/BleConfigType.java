package com.tuya.smart.android.ble.api;

/** Provider names and configuration types of scanned BLE devices (ScanDeviceBean). */
public enum BleConfigType {
    PROVIDER_SINGLE_BLE("SingleBleProvider"),
    PROVIDER_MESH("MeshProvider"),
    CONFIG_TYPE_SINGLE("config_type_single"),
    CONFIG_TYPE_TOGETHER("config_type_together"),
    /** A single-point device that joins Wi-Fi through its BLE link (BLE + Wi-Fi pairing). */
    CONFIG_TYPE_WIFI("config_type_wifi");

    private final String type;

    BleConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
