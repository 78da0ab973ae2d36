// Access to the shared BLE client for tools (RSSI, ...).
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;

public class BLEToolManager {
    private static final BLEToolManager INSTANCE = new BLEToolManager();

    public static BLEToolManager getInstance() {
        return INSTANCE;
    }

    public BluetoothClient getTool() {
        return BleInstance.getInstance().getTool();
    }
}
