/*
 * Supplies CameraNotifyBase with the voice-volume setting action and the data point code
 * "basic_device_volume" for the given camera device.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class VoiceVolumeModel extends CameraNotifyBase {


    public VoiceVolumeModel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.VOICE_VOLUME_SETTING;
    }

    @Override
    public String getDpCode() {
        return "basic_device_volume";
    }
}
