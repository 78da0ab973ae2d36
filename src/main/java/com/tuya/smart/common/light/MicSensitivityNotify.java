/*
 * Camera notification for the mic sensitivity setting: it ties the "mic_sensitivity" data point
 * code to the MIC_SENSITIVITY_SETTING action and passes the device bean to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class MicSensitivityNotify extends CameraNotifyBase {
    public MicSensitivityNotify(CameraDeviceBean mCameraDeviceBean) {
        super(mCameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "mic_sensitivity";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MIC_SENSITIVITY_SETTING;
    }
}
