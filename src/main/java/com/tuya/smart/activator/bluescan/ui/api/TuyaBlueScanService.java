package com.tuya.smart.activator.bluescan.ui.api;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.BaseFragment2;

/** The BLE scan page micro-service: opens the scan page with the given extras. */
public abstract class TuyaBlueScanService extends BaseFragment2 {
    public abstract void init(Context context, Bundle bundle);
}
