/*
 * Notification model for a camera device that reports the IPC_AP_MODE action and the data point
 * code ipc_ap_mode, passing the device bean through to the base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class ApModeNotifyModel extends CameraNotifyBase {
    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_AP_MODE;
    }

    public ApModeNotifyModel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "ipc_ap_mode";
    }
}
