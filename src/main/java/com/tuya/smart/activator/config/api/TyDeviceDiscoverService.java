package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.common.light.BaseFragment2;

/** The device discovery micro-service, found by its class name in the service registry. */
public abstract class TyDeviceDiscoverService extends BaseFragment2 {
    public abstract void searchDevices(IResponse listener);

    public abstract void stopScan();

    public abstract void startScan(IResponse response);

    public abstract void startScan(Activity activity);
}
