// The firmware (OTA) check service that the panels look up (OtaUpgradeHelper, OTABaseCheckManager, OtaCheckHelper).
package com.tuya.smart.panel.newota.impl;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;

import java.util.List;

/**
 * Checks the device's firmwares as the light panel does (LightPanelPresenter.initUpgrade): a firmware
 * being upgraded reopens the OTA screen, one that can be upgraded is offered in the upgrade dialog and
 * the user's upgrade opens the OTA screen. A context that is no activity starts no check.
 */
public class OTACheckServiceImpl extends AbsOTACheckService {

    @Override
    public void openUpgrade(Activity activity, String devId) {
        OTABaseCheckManager.autoCheck(activity, devId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum status) {
                if (status == OTABaseCheckManager.CheckStatusEnum.UPDATING) {
                    OTAUpdateActivity.gotoOTAActivity(activity, devId, false);
                } else if (status == OTABaseCheckManager.CheckStatusEnum.READY) {
                    OTABaseCheckManager.showUpgradeInfoDialog(activity, devId, list, new OTABaseCheckManager.ICheckResult() {
                        @Override
                        public void onSuccess(List<UpgradeInfoBean> offered, OTABaseCheckManager.CheckStatusEnum answer) {
                            OTAUpdateActivity.gotoOTAActivity(activity, devId, false);
                        }

                        @Override
                        public void onError(String code, String message) {
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    @Override
    public void checkUpgrade(Context context, String devId, Object extra, boolean darkTheme) {
        if (context instanceof Activity) {
            openUpgrade((Activity) context, devId);
        }
    }

    @Override
    public void checkUpgrade(Context context, String devId, boolean darkTheme) {
        if (context instanceof Activity) {
            openUpgrade((Activity) context, devId);
        }
    }
}
