/*
 * Opens or checks a device firmware upgrade. For non-BLE devices it uses an OTA check service
 * obtained from ServiceLocator. For BLE devices it uses an upgrade object that is created lazily
 * and kept in firmwareUpgrade between calls. A caller can pass checkOnly true to only create that
 * object, then call again without it to run the check. clearFirmwareUpgrade destroys the object
 * and drops it, while release destroys both the object and the located service. Each public method
 * catches any Throwable and returns without reporting it.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.BLEBusiness;

public class OtaUpgradeHelper {
    /**
     * Kept across calls so that a check-only call and a later checking call share one instance;
     * clearFirmwareUpgrade sets it back to null.
     */
    public IFirmwareUpgrade firmwareUpgrade;

    /**
     *检测devId 固件升级
     */
    public void checkFirmwareUpgrade(Activity activity, String devId, boolean isBle, boolean checkOnly) {
        try {
            // An unknown device id returns before any upgrade work is done.
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                return;
            }
            // Both paths hand this activity to the service or BLE factory, so an activity that is
            // ending stops the call here.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!isBle) {
                AbsOTACheckService panelUpgradeService = (AbsOTACheckService) ServiceLocator.getInstance()
                        .getService(AbsOTACheckService.class.getName());
                if (null != panelUpgradeService) {
                    panelUpgradeService.openUpgrade(activity, devId);
                }
            } else {
                // An existing instance is reused even if devId differs, until clearFirmwareUpgrade
                // resets it.
                if (null == firmwareUpgrade) {
                    firmwareUpgrade = BLEBusiness.INSTANCE.getBleFirmwareUpgrade(activity, devId);
                }
                // With checkOnly, the instance is only created and checkFirmwareUpgrade is not called.
                if (!checkOnly) {
                    if (null != firmwareUpgrade) {
                        firmwareUpgrade.checkFirmwareUpgrade();
                    }
                }
            }
        } catch (Throwable t) {

        }
    }

    public void clearFirmwareUpgrade() {
        try {
            if (null != firmwareUpgrade) {
                firmwareUpgrade.onDestroy();
                // Clearing the field makes the next BLE call create a fresh instance.
                firmwareUpgrade = null;
            }
        } catch (Throwable t) {

        }
    }

    public void release() {
        try {
            if (null != firmwareUpgrade) {
                firmwareUpgrade.onDestroy();
            }

            AbsOTACheckService panelUpgradeService = (AbsOTACheckService) ServiceLocator.getInstance()
                    .getService(AbsOTACheckService.class.getName());
            if (null != panelUpgradeService) {
                panelUpgradeService.onDestroy();
            }
        } catch (Throwable t) {

        }
    }
}
