// The firmware check of a BLE device's panel (the panel's IFirmwareUpgrade): asks the cloud for the device's
// firmwares and, when one can be upgraded and the user agrees, opens the BLE firmware update screen.
package com.tuya.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.bleota.activity.BleOtaUpdateActivity;
import com.tuya.smart.common.light.FirmwareUpgradePresenter;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;

import java.util.List;

public class BleFirmwareCheckPresenter extends FirmwareUpgradePresenter {

    public BleFirmwareCheckPresenter(Context context, String deviceId) {
        super(context, deviceId);
    }

    @Override
    public void checkFirmwareUpgrade() {
        // The context must be an Activity, because the check screen, the dialog and the update
        // screen all need one; any other context fails this cast before any check is made.
        Activity activity = (Activity) context;
        OTABaseCheckManager.autoCheck(activity, deviceId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum status) {
                // UPDATING opens the BLE update screen straight away, with no dialog.
                if (status == OTABaseCheckManager.CheckStatusEnum.UPDATING) {
                    BleOtaUpdateActivity.gotoOTAActivity(activity, deviceId);
                } else if (status == OTABaseCheckManager.CheckStatusEnum.READY) {
                    // READY first shows the offered firmwares; every other status does nothing.
                    OTABaseCheckManager.showUpgradeInfoDialog(activity, deviceId, list, new OTABaseCheckManager.ICheckResult() {
                        @Override
                        public void onSuccess(List<UpgradeInfoBean> offered, OTABaseCheckManager.CheckStatusEnum answer) {
                            // Any success answer from the dialog opens the update screen; the
                            // answer status and the offered list are not looked at.
                            BleOtaUpdateActivity.gotoOTAActivity(activity, deviceId);
                        }

                        // Dialog errors are dropped: nothing is shown and nothing is opened.
                        @Override
                        public void onError(String code, String message) {
                        }
                    });
                }
            }

            // Check errors are dropped too, so the panel sees no result at all.
            @Override
            public void onError(String code, String message) {
            }
        });
    }
}
