/*
 * Singleton enum with Bluetooth device helpers. It asks the Tuya home SDK's BLE manager whether a
 * device is online locally, and it gets a firmware-upgrade presenter through ServiceLocator.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.action;

import android.content.Context;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ota.api.BleOtaService;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

/**
 * 蓝牙业务相关
 */
public enum BLEBusiness {
    INSTANCE;

    BLEBusiness() {

    }

    public boolean queryBLEDevOnlineStatus(String devId) {
        return TuyaHomeSdk.getBleManager().isBleLocalOnline(devId);
    }

    public IFirmwareUpgrade getBleFirmwareUpgrade(Context mContext, String devId) {
        // Returns null when no BleOtaService is registered, so callers must handle a missing
        // upgrade presenter.
        BleOtaService bleOtaService = BleOtaService.class.cast(ServiceLocator.getInstance().getService(BleOtaService.class.getName()));
        if (bleOtaService != null) {
            return (IFirmwareUpgrade) bleOtaService.getFirmwareUpgradeBlePresenter(mContext, devId);
        }
        return null;
    }
}
