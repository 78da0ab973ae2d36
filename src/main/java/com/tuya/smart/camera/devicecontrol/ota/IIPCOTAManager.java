package com.tuya.smart.camera.devicecontrol.ota;

import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;

/** IIPCOTAManager: camera contract, implemented by CameraOtaManager.java; members are the ones the code calls or overrides. */
public interface IIPCOTAManager {

    CameraUpgradeInfoBean getUpgradeInfo();

    void onDestroy();

    void requestUpgradeInfo();
}
