/*
 * Maps the sound-switch notification action to the decibel_switch data point, passing the camera
 * device through to CameraNotifyBase and supplying both values through the two overrides.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DecibelSwitch extends CameraNotifyBase {

    public DecibelSwitch(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SOUND_SWITCH;
    }

    @Override
    public String getDpCode() {
        return "decibel_switch";
    }
}
