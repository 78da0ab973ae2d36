package com.tuya.smart.camera.utils.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows wired headset plugs (ACTION_HEADSET_PLUG, extra "state" 1 = plugged) and Bluetooth headset
 * connections (ACTION_CONNECTION_STATE_CHANGED) for the camera screens' audio.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private boolean wiredPlugged;
    private boolean bluetoothConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            wiredPlugged = intent.getIntExtra("state", 0) == 1;
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            bluetoothConnected = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                    BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED;
        }
    }

    /** Whether a wired or Bluetooth headset is on, as last reported. */
    public boolean isHeadsetOn() {
        return wiredPlugged || bluetoothConnected;
    }
}
