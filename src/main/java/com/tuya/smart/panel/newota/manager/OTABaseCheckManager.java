package com.tuya.smart.panel.newota.manager;

import android.app.Activity;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * OTABaseCheckManager: written from its callers in this repo; holds only the members they use. The
 * firmware check of a device asks the cloud for its firmwares (READY when one can be upgraded,
 * UPDATING while one is being upgraded) and the upgrade dialog lists the versions offered.
 */
public class OTABaseCheckManager {

    /** Starts the firmware check of the device through the OTA check service (if one is registered). */
    public static void autoCheck(Activity activity, String devId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return;
        }
        AbsOTACheckService service = (AbsOTACheckService) ServiceLocator.getInstance()
                .getService(AbsOTACheckService.class.getName());
        if (service != null) {
            service.openUpgrade(activity, devId);
        }
    }

    /** Asks the cloud for the device's firmwares and answers them with what they allow. */
    public static void autoCheck(Activity activity, String devId, ICheckResult result) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return;
        }
        ITuyaOta ota = TuyaHomeSdk.newOTAInstance(devId);
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                ota.onDestroy();
                result.onSuccess(list, statusOf(list));
            }

            @Override
            public void onFailure(String code, String error) {
                ota.onDestroy();
                result.onError(code, error);
            }
        });
    }

    /** UPDATING when a firmware is being upgraded (status 2), else READY when one can be (status 1), else NONE. */
    static CheckStatusEnum statusOf(List<UpgradeInfoBean> list) {
        CheckStatusEnum status = CheckStatusEnum.NONE;
        if (list != null) {
            for (UpgradeInfoBean info : list) {
                if (info.getUpgradeStatus() == 2) {
                    return CheckStatusEnum.UPDATING;
                }
                if (info.getUpgradeStatus() == 1) {
                    status = CheckStatusEnum.READY;
                }
            }
        }
        return status;
    }

    /** Shows the firmware versions offered; the user's upgrade answers READY with the list, cancel an error. */
    public static void showUpgradeInfoDialog(Activity activity, String devId, List<UpgradeInfoBean> list, ICheckResult result) {
        StringBuilder message = new StringBuilder();
        for (UpgradeInfoBean info : list) {
            if (info.getUpgradeStatus() == 1) {
                if (message.length() > 0) message.append('\n');
                message.append(info.getTypeDesc() == null ? "" : info.getTypeDesc() + ": ")
                        .append(info.getCurrentVersion()).append(" -> ").append(info.getVersion());
                if (info.getDesc() != null) message.append('\n').append(info.getDesc());
            }
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(com.tuya.smart.bluemesh.R.string.mesh_ota_new_firmware),
                message.toString(), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        result.onSuccess(list, CheckStatusEnum.READY);
                    }

                    @Override
                    public void onCancelClick() {
                        result.onError("cancel", "upgrade cancelled");
                    }
                });
    }

    /** What the device's firmwares allow. */
    public enum CheckStatusEnum {
        NONE, READY, UPDATING
    }

    /** Answer of a firmware check or of the upgrade dialog. */
    public interface ICheckResult {
        void onSuccess(List<UpgradeInfoBean> list, CheckStatusEnum status);

        void onError(String code, String message);
    }
}
