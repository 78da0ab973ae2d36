/*
 * Tracks firmware upgrade state for one device through the SDK's OTA instance. The manager is kept
 * as a singleton tied to a device id. requestUpgradeInfo fetches OTA info asynchronously, caches
 * it in upgradeInfo and reports REQUEST_STATUS through CameraNotifier. The listener stores
 * progress, and on success or failure it clears progress and the cached info, then reports OVER or
 * START. onDestroy releases the OTA instance and clears the singleton, so the next getInstance
 * builds a fresh manager.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.List;

/**
 * IPC升级管理器
 */
public final class CameraOtaManager implements IIPCOTAManager {
    public DeviceBean deviceBean;
    public ITuyaOta tuyaOta;
    public CameraUpgradeInfoBean upgradeInfo;
    /**
     * Volatile, so a thread passing the unlocked check in getInstance sees a fully constructed
     * manager.
     */
    public static volatile CameraOtaManager instance;
    public int upgradeProgress = 0;

    /**
     * A null or unknown devId leaves deviceBean or tuyaOta null, and requestUpgradeInfo then
     * returns at once.
     */
    public CameraOtaManager(String devId) {
        if (devId == null) {
            return;
        }
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (deviceBean == null) {
            return;
        }
        tuyaOta = TuyaHomeSdk.newOTAInstance(devId);
        tuyaOta.setOtaListener(otaListener);
    }

    /**
     * The instance is built for the devId and kept while calls pass the same devId, until onDestroy clears it.
     */
    public static CameraOtaManager getInstance(String devId) {
        // A different devId replaces the held instance; for example, getInstance("a") then
        // getInstance("b") leaves only the manager for "b". An instance whose deviceBean is null
        // is rebuilt on every call.
        if (instance == null || instance.deviceBean == null || !instance.deviceBean.getDevId().equals(devId)) {
            synchronized (CameraOtaManager.class) {
                // Checked again under the lock so two threads racing past the first check build
                // only one manager.
                if (instance == null || instance.deviceBean == null || !instance.deviceBean.getDevId().equals(devId)) {
                    instance = new CameraOtaManager(devId);

                }
            }
        }
        return instance;
    }

    public static void setInstance(CameraOtaManager ins) {
        instance = ins;
    }

    public IOtaListener otaListener = new IOtaListener() {

        @Override
        public void onFailureWithText(int i, String s, OTAErrorMessageBean otaErrorMessageBean) {

        }

        @Override
        public void onFailure(int type, String code, String error) {
            // Clearing the cached info means the next successful request always rebuilds
            // upgradeInfo from scratch.
            upgradeProgress = 0;
            upgradeInfo = null;
            if (deviceBean != null) {

                // Failures are reported under SUB_ACTION.START with the SDK's code and message,
                // tagged with this manager's identity hash.
                CameraNotifier.report(deviceBean.getDevId(),
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.START, code,
                        error, System.identityHashCode(CameraOtaManager.this));
            }
        }

        @Override
        public void onProgress(int type, int progress) {
            upgradeProgress = progress;
            String tag = " getOTA onProgress " + upgradeProgress;
        }

        @Override
        public void onTimeout(int i) {

        }

        @Override
        public void onSuccess(int type) {
            // Success mirrors failure: progress and cached info are reset before OVER is reported.
            upgradeProgress = 0;
            upgradeInfo = null;
            if (deviceBean != null) {
                CameraNotifier.report(deviceBean.getDevId(),
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.OVER, null, System.identityHashCode(CameraOtaManager.this));
            }
        }
    };

    @Override
    public CameraUpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo;
    }

    @Override
    public void requestUpgradeInfo() {
        if (tuyaOta == null || deviceBean == null) {
            return;
        }
        tuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {

                UpgradeInfoBean upgradeInfoBean = upgradeInfoBeans.get(0);
                if (upgradeInfoBean != null) {

                    // The bean is rebuilt when nothing is cached or the status is 1. Otherwise the
                    // earlier built bean is kept and only its info bean is replaced on the next
                    // line.
                    if (upgradeInfo == null || upgradeInfoBean.getUpgradeStatus() == 1) {
                        upgradeInfo = new CameraUpgradeInfoBean.Builder()
                                .lastUpgradeTime(upgradeInfoBean.getLastUpgradeTime())
                                .currentVersion(upgradeInfoBean.getCurrentVersion())
                                .version(upgradeInfoBean.getVersion())
                                .desc(upgradeInfoBean.getDesc())
                                .firmwareDeployTime(upgradeInfoBean.getFirmwareDeployTime())
                                .build();
                    }
                    upgradeInfo.setInfoBean(upgradeInfoBean);

                    CameraNotifier.report(deviceBean.getDevId(),
                            CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                            CameraNotifyModel.SUB_ACTION.REQUEST_STATUS,
                            upgradeInfoBean, System.identityHashCode(CameraOtaManager.this));

                }
            }


            @Override
            public void onFailure(String s, String s1) {

                String tag = " s " + s + " s1 " + s1;
            }
        });

    }

    @Override
    public void onDestroy() {
        if (tuyaOta != null) {
            tuyaOta.onDestroy();
        }
        // Clearing the singleton here is what makes getInstance create a new manager afterwards,
        // even for the same devId.
        setInstance(null);
    }

}
