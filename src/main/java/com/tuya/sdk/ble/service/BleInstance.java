/*
 * Keeps one process-wide BluetoothClient behind a holder-class singleton. newInstance must run
 * with a Context before getTool is used, because getTool returns mClient as it stands, which is
 * null until then.
 */
package com.tuya.sdk.ble.service;

import android.content.Context;

import com.tuya.sdk.blelib.BluetoothClient;

public class BleInstance {
    public volatile BluetoothClient mClient;

    public static BleInstance getInstance() {
        return BleInstance.Holder.instance;
    }

    public BluetoothClient getTool() {
        return mClient;
    }

    public void newInstance(Context mContext) {
        // Double-checked locking: the volatile field lets the unlocked first check see a finished
        // client, and the locked second check stops two threads from each building one.
        if (mClient == null) {
            synchronized (BleInstance.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(mContext);
                }
            }
        }
    }

    private BleInstance() {
    }

    public static class Holder {
        public static BleInstance instance = new BleInstance();
    }
}
