/*
 * Reports whether the device's Bluetooth adapter is on, looking the default adapter up once and
 * caching it in a public static field that later calls reuse.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

public class BluetoothHelper3 {

    public static BluetoothAdapter adapter;

    public static BluetoothAdapter getAdapter(){
        if (adapter==null){
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    public static boolean isEnabled(){
        return getState() == BluetoothAdapter.STATE_ON;
    }

    @SuppressLint("MissingPermission")
    public static int getState() {
        try {
            BluetoothAdapter adapter = getAdapter();
            // 0 is returned when there is no adapter or the call throws; it never equals STATE_ON,
            // so isEnabled then reads false.
            return adapter != null ? adapter.getState() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
