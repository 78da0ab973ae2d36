/*
 * Ties the face recognition notify action to the "ai_fr_switch" data point code, passing the
 * camera device bean unchanged to CameraNotifyBase, which holds the rest of the behaviour.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class FaceRecognitionFunc extends CameraNotifyBase {

    public FaceRecognitionFunc(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.FACE_RECOGNITION;
    }

    @Override
    public String getDpCode() {
        return "ai_fr_switch";
    }
}
