// The camera React Native package's service (registered in SyteNoApplication): a device is a camera when its skills
// name a P2P type (CameraConstant.getsdkProvider above 0, as the camera panels' model reads it); DevicePanelHelper
// then opens its React Native panel on the camera route "rn_camera_panel".
package com.tuya.smart.camera.rctpackage.caller.impl;

import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraRCTPackageCallerServiceImpl extends CameraRCTPackageCallerService {

    @Override
    public boolean isCameraDevice(String devId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && CameraConstant.getsdkProvider(bean.getSkills()) > 0;
    }
}
