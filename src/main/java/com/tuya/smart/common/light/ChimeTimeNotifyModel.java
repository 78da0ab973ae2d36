/*
 * Binds the "chime_time" data point code to the chime-time signal action for the camera
 * notification base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class ChimeTimeNotifyModel extends CameraNotifyBase {
    public ChimeTimeNotifyModel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "chime_time";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.CHIME_TIME_SIGNAL;
    }
}
