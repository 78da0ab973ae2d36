/*
 * Base for the BLE actions: each one gets a handler on the main looper that calls back into this
 * object. Subclasses post delayed timeout or success messages to it and override handleMessage to
 * react to them.
 */
package com.tuya.sdk.ble.service.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.sdk.ble.service.api.IAction;
import com.tuya.sdk.blescan.utils.SafeHandler;

public abstract class BleAction implements IAction, Handler.Callback {
    public Handler mHandler = new SafeHandler(Looper.getMainLooper(), this);

    public static final int WHAT_CONNECT_TIME_OUT = 100;
    public static final int WHAT_NOTIFY_TIME_OUT = 101;
    public static final int WHAT_NOTIFY_SUCCESS = 102;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
