/*
 * Caches the default BluetoothAdapter on first use and reports Bluetooth as on when its state
 * equals 12, BluetoothAdapter.STATE_ON; a device with no adapter counts as off.
 */
package com.tuya.smart.common.light;

import android.bluetooth.BluetoothAdapter;

public class BluetoothHelper2 {
    public static BluetoothAdapter defaultAdapter;

    public static BluetoothAdapter getAdapter() {
        if (defaultAdapter == null) {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        return defaultAdapter;
    }

    public static boolean isBluetoothEnabled(){
        BluetoothAdapter bluetoothAdapter = getAdapter();

        int currentState = (bluetoothAdapter != null)?bluetoothAdapter.getState():0;
        return currentState == 12;
    }
}
