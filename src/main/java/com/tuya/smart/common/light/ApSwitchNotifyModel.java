package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Camera notification for switching the camera's hotspot (AP mode): the camera answers the hotspot settings sent
 * under "ipc_ap_switch" (this project's code: no first-commit class names it) with the result as IPC_AP_SWITCH.
 */
public class ApSwitchNotifyModel extends CameraNotifyBase {
    public ApSwitchNotifyModel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_AP_SWITCH;
    }

    @Override
    public String getDpCode() {
        return "ipc_ap_switch";
    }
}
