/*
 * Camera notification command that reports the PTZ action with data point code "ptz_stop"; the
 * device bean goes to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class PtzStopCommand extends CameraNotifyBase {

    public PtzStopCommand(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.PTZ;
    }

    @Override
    public String getDpCode() {
        return "ptz_stop";
    }
}
