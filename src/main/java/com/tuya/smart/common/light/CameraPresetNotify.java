/*
 * Tells the base notifier that this camera notification is the preset action and is tied to the
 * "ipc_preset_action" dp code; the constructor only hands the device bean to the base.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraPresetNotify extends CameraNotifyBase {
    public CameraPresetNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.PRESET_ACTION;
    }

    @Override
    public String getDpCode() {
        return "ipc_preset_action";
    }

}
