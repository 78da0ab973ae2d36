/*
 * Maps the cry-sound notification action to the cry_detection_switch data point, passing the
 * camera device through to CameraNotifyBase and supplying both values through the two overrides.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CryDetectionSwitch extends CameraNotifyBase {

    public CryDetectionSwitch(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.CRY_SOUND;
    }

    @Override
    public String getDpCode() {
        return "cry_detection_switch";
    }
}
