/*
 * Enum singleton that looks up the BLE OTA service through the service locator and returns its
 * firmware upgrade presenter for one device.
 */
package com.tuya.smart.panel.base.action;

import android.content.Context;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.ota.api.BleOtaService;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

public enum BLEBusiness {

    INSTANCE;

    public IFirmwareUpgrade getBleFirmwareUpgrade(Context context, String deviceId) {

        BleOtaService service = (BleOtaService) ServiceLocator.getInstance()
                .getService(BleOtaService.class.getName());

        // Returns null when no such service is registered.
        if (service != null) {
            return (IFirmwareUpgrade) service.getFirmwareUpgradeBlePresenter(context, deviceId);
        }
        return null;
    }
}
