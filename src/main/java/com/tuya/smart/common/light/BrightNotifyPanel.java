/*
 * Ties the DISPLAY_BRIGHT notification action to the ipc_bright data point code for a camera
 * device; all other notification behaviour comes from CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class BrightNotifyPanel extends CameraNotifyBase {

    public BrightNotifyPanel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.DISPLAY_BRIGHT;
    }

    @Override
    public String getDpCode() {
        return "ipc_bright";
    }
}
