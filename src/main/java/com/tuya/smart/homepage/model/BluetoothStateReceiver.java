/*
 * Reacts to a Bluetooth adapter state broadcast by asking DeviceListRepo to reload devices when
 * the new state disagrees with the repo's readiness check. deviceListRepo must be assigned before
 * a broadcast arrives.
 */
package com.tuya.smart.homepage.model;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothStateReceiver extends BroadcastReceiver {
    public DeviceListRepo deviceListRepo;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = "bluetooth state change:" + intent.getIntExtra("state", 0);
        // A missing state extra reads as 0, which matches neither case, so nothing happens.
        switch (intent.getIntExtra("state", 0)) {
            case BluetoothAdapter.STATE_OFF:
                if (deviceListRepo.isBluetoothAndLocationReady()) {
                    deviceListRepo.reloadDevices(false, deviceListRepo.hasCoarseLocationPermission());
                }
                break;
            case BluetoothAdapter.STATE_ON:
                if (!deviceListRepo.isBluetoothAndLocationReady()) {
                    deviceListRepo.reloadDevices(true, deviceListRepo.hasCoarseLocationPermission());
                }
                break;
        }
    }
}
