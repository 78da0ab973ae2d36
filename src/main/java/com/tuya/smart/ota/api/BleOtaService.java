/* The BLE firmware-upgrade micro-service that panels look up by name; it hands out the upgrade presenter of a device. */
package com.tuya.smart.ota.api;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class BleOtaService extends BaseFragment2 {

    /** The firmware-upgrade presenter of the BLE device (callers use it as IFirmwareUpgrade). */
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);
}
