/*
 * Links the "siren_sound" data point to the SIREN_SOUND action and sends any value as its toString
 * text.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @des 报警声音回调
 */

public class SirenSoundNotifier extends EnumDpFunc {

    public SirenSoundNotifier(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SIREN_SOUND;
    }

    @Override
    public String getDpCode() {
        return "siren_sound";
    }

    @Override
    public String convertValue(Object value) {

        // No type check is made, unlike a strict enum conversion; a null value throws
        // NullPointerException.
        return value.toString();
    }
}
