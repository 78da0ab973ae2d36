/*
 * Camera notifier for sound sensitivity. It maps a SoundSensitivityMode to its DP value under the
 * code "decibel_sensitivity" and tags it with the SOUND_SENSITIVITY action. Building the DP string
 * is left to the base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SoundSensitivityNotifier extends CameraNotifyBase {
    public SoundSensitivityNotifier(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String generateDps(Object obj) {
        // Any object that is not a SoundSensitivityMode yields an empty string instead of a DP
        // payload.
        if (obj instanceof SoundSensitivityMode)
            return super.generateDps(((SoundSensitivityMode) obj).getDpValue());
        return "";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SOUND_SENSITIVITY;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return super.getSubAction();
    }

    @Override
    public String getDpCode() {
        return "decibel_sensitivity";
    }
}
